/*
 * Wraps the SmAntiFraud library for this app. init builds an SmOption with organisation, channel,
 * ainfo key and public key and passes it to SmAntiFraud.create, but only in the process whose name
 * equals the package name. getCurrentProcessName supplies that name by matching the caller's pid
 * against the running app processes. getDeviceId then reads the identifier straight from the
 * library.
 */
package com.brirovio.compatlibrary.SmAntiFraud;

import android.app.ActivityManager;
import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;

public class SmAntiFraudUtil {

    /**
     * 获取deviceId
     */
    public static String getDeviceId() {
        // The class keeps no state of its own and does not check that init ran in this process
        // before this call is made.
        return SmAntiFraud.getDeviceId();
    }

    //获取当前进程名称
    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A linear scan over the running app processes that returns the first entry whose pid
        // equals this process's pid, or null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
    /**
     * 数美初始化配置
     */
    public static void init(Context context, String channelId) {
        String currentProcessName = getCurrentProcessName(context);
        // A component declared with its own android:process runs under a different process name
        // and so skips setup here. A null name also fails equals and skips.
        if (context.getPackageName().equals(currentProcessName)) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_ORGANIZATION");    //组织机构代码
            option.setChannel(channelId);        //渠道名
            option.setAinfoKey("YOUR_AINFO_KEY");
            option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMTkxMTA4MTAyNDE4WhcNMzkxMTAzMTAyNDE4WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQChJ2tPOAKTtl+SWBQR2qIOJHVd4kv/wy69lFLtHWpmH5G7/3pMWQHLXDyyAI/pkpIhtAND/t4NahNwsU1YDttZqPfOYt96yjkgHBDJsVR6I3LY1GFK/p9jZN0t3/vREDpfjIx2yT9EIbVjcGmF9+ArjmGnG4Xc5iL3wFBuqFXKxQqbMgxiaiF+jeGxe5lHI0kiYjOokZMCOB3EZK1QAl10VpXG2dLQK715LrKktD4ZckwkdRypr7HJrWPpFTkGL4J8D13uqD2GU8VKEGv3BDFa6g+d/EmtI9QsWI1M2dMwj/zSQwwcOwxJ9K7AztAgJqf4si/4/85u9xZq+dZXUQQfAgMBAAGjUDBOMB0GA1UdDgQWBBSDhfj6iwxNKdHqtJPhVFmZ6A4JUDAfBgNVHSMEGDAWgBSDhfj6iwxNKdHqtJPhVFmZ6A4JUDAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBXZ49oFwAsCXlPmGK4aCoXBxmzEagBO+A0HbFRQ/VS7ch4sPq/L15n9VrfLj4G7kWPjZ+WIdXgzCMi8u/ew9VShatql0lZsBYCEMsLzk8q7sQviXYO4q4YQ9/ivA3hne1j3WLten/UZGMhRAvcOr6Kc5Nik3sRs+QeaIRTexn6EnZfuPjL8AgYk7mUWv/P0MXp41l4MBRqNchfcmyR2q44/NjNoiERzSv89Q4ycoWBWtOc+0LziFRZ3AC0wWHNDyg7+scrvG0S0KHZ2c7Cb27GTf3jt8b6uWvloG/IPd9WM8BLYUvJDxym3Y8wz/UczVEdvdduRoLhfRdE5gnglZGz");
            // create runs only after every option field above has been set, so the library
            // receives the complete configuration.
            SmAntiFraud.create(context, option);
        }
    }

}
