package cn.valratia.zhiboutil;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import cn.valratia.zhiboui.RedShakeDialog;
import cn.valratia.zhiboui.RedbagEndDialog;
import cn.valratia.zhiboui.RedbagMoneyHaveDialog;
import cn.valratia.zhiboui.RedbagMoneyNoDialog;
import cn.valratia.zhiboui.RedbagSendDialog;
import cn.valratia.zhiboui.ToastTextDialog;
import cn.valratia.zhiboui.ZhiboChatView;

/**
 * Red packets in a room: sending one, and the room's notices of a new packet (5682), of a grab
 * (5684) and of a packet's end (5686); also the short notes the room's dialogs show.
 */
public class RedPacketUtil {
    /** A packet that arrived and has not been shown yet. */
    private static CrsRedPacketRS pendingPacket;

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(String text, Context context) {
        ToastTextDialog dialog = new ToastTextDialog(context, R.style.MyDialog2);
        dialog.setMessage(text);
        dialog.show();
    }

    public static void showPacketDialog(Activity activity) {
        new RedbagSendDialog(activity, R.style.MyDialog2).show();
    }

    public static void initNewUserPacket(Activity activity, ZhiboChatView chatView) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                CrsRedPacketRS rs = (CrsRedPacketRS) result;
                if (!success || rs == null || activityRef.get() == null) {
                    return;
                }
                if (rs.err_code != 0) {
                    showToast(rs.msg, activityRef.get());
                    return;
                }
                pendingPacket = rs;
                checkPacket(activityRef.get());
            }
        });
    }

    public static void initPacketNotify(Activity activity, ZhiboChatView chatView) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketResultRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                CrsRedPacketResultRS rs = (CrsRedPacketResultRS) result;
                Activity owner = activityRef.get();
                if (!success || rs == null || owner == null || owner.isFinishing()
                        || rs.robRedPacketId != AppKernelManager.localUser.getAiUserId()) {
                    return;
                }
                if (rs.robpoint > 0) {
                    new RedbagMoneyHaveDialog(owner, R.style.MyDialog2, rs).show();
                } else {
                    new RedbagMoneyNoDialog(owner, R.style.MyDialog2, rs).show();
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketEndRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                Activity owner = activityRef.get();
                if (success && result != null && owner != null && !owner.isFinishing()) {
                    new RedbagEndDialog(owner, R.style.MyDialog2, (CrsRedPacketEndRS) result).show();
                }
            }
        });
    }

    /** Shows the packet that came in, if the room is on screen. */
    public static void checkPacket(Activity activity) {
        if (pendingPacket == null || activity == null || activity.isFinishing()) {
            return;
        }
        pendingPacket = null;
        new RedShakeDialog(activity, R.style.MyDialog2).show();
    }
}
