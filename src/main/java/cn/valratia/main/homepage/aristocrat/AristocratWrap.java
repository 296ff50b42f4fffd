/*
 * Refreshes the local user's profile and decides which notice to show about the user's guizu or
 * lianghao status expiring. refreshUser is the entry point. On success it copies manage and
 * identity data onto the shared local user. It then checks for an identity of mi type 9 whose mv
 * type is not 5. If one exists, showGuizuDialog shows a countdown. Otherwise
 * showPendingGuizuDialog shows an "expired" notice that an earlier countdown left pending. The two
 * paths share a cache flag keyed "PRE_POPED_GUIZU_SHENGYU" plus the user id. A shown countdown
 * sets it to "1", and it is set to "0" once the expired notice shows or no countdown is due.
 */
package cn.valratia.main.homepage.aristocrat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboui.SystemUBB_Dialog;
import cn.valratia.zhiboutil.AvatarCheckTipUtil;

import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class AristocratWrap {

    /**
     * Held weakly so this wrapper does not keep the activity alive; every use must allow for get()
     * returning null.
     */
    WeakReference<Activity> weakActivity;
    private final ACache mCache;

    public AristocratWrap(Activity activity, ACache cache) {
        weakActivity = new WeakReference<>(activity);
        mCache = cache;
    }


    /**
     * When the activity has been collected, get() returns null and the call throws; the catch then
     * resolves the same string through the application context.
     */
    private String getStringSafely(int resourceId) {
        try {
            return weakActivity.get().getString(resourceId);
        } catch (Exception e) {
            return MyApplication.application.getString(resourceId);
        }
    }


    /**
     * Returns a countdown line, or "" when none is due; startDate is remaining time in seconds,
     * cut to whole days by dividing by 86400. Example: 172800 gives 2, so keyPrefix is formatted
     * with "2" plus the after_days text and followed by a newline and role; 86400 gives 1 and the
     * singular text; under 86400 gives 0 and the today text; 6 days or more gives "".
     */
    private String formatExpiryText(long startDate, String nowDate, String keyPrefix, String role) {
        String text;
        // A stored guizu date equal to today means a countdown was already shown today, so at most
        // one shows per day.
        if (startDate > 0 && !nowDate.equals(AppKernelManager.localUser.getGuizuDate())) {
            final long diff = startDate / (24 * 60 * 60);
            if (diff > 1 && diff < 6) {
                text = String.format(keyPrefix, diff + getStringSafely(R.string.after_days));
                text += "\n" + role;
            } else if (diff == 1) {
                String resource = getStringSafely(R.string.after_day);
                text = String.format(keyPrefix, diff + resource);
                text += "\n" + role;
            } else if (diff == 0) {
                text = String.format(keyPrefix, getStringSafely(R.string.today));
                text += "\n" + role;
            } else {
                text = "";
            }

        } else {
            text = "";
        }
        return text;
    }

    /**
     * Writes "false" under "GIFT_SECRETE" plus the user id, through a cache obtained from the
     * application rather than mCache, only when the user has no guizu icon.
     */
    private void resetGiftSecret(){
        if (hasNoGuizu()) {
            ACache.get(MyApplication.application).put("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId(), "false");
        }
    }

    /**
     * 显示贵族或靓号即将到期的提示
     */
    private void showGuizuDialog(UserInfo result) {
        String prefix_mounth = getStringSafely(R.string.guizudaoqi);
        String blasthao_mounth = getStringSafely(R.string.lianghaodaoqi);
        String expiredText = getStringSafely(R.string.guizuguoqi);
        String guizuRole = getStringSafely(R.string.guizuzhu);
        String lianghaoRole = getStringSafely(R.string.liangzhu);
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis()));
        // Remaining time for identity type 9 in the local user's identity list; zero or less means
        // nothing is shown and no cache entry changes.
        long startDate = GuizuUtil.getInstance(weakActivity.get()).getIdentityExpireTime(AppKernelManager.localUser.getIdentity(), 9);
        if (startDate > 0) {
            String text = formatExpiryText(startDate, nowDate, prefix_mounth, guizuRole);
            // Any identity of mi type 61 in the fresh result replaces the text with the lianghao
            // prefix and role, still using the same startDate.
            if (result != null && result.data.identity.size() > 0) {
                for (IdentityInfo ide : result.data.identity) {
                    if (ide.getMiType() == 61) {
                        text = formatExpiryText(startDate, nowDate, blasthao_mounth, lianghaoRole);
                    }
                }
            }
            final Activity activity = weakActivity.get();
            if (activity == null) return;
            final SystemUBB_Dialog guizuDialog = new SystemUBB_Dialog(activity, R.style.TransDialog);
            guizuDialog.setCanceledOnTouchOutside(false);
            guizuDialog.setCancelable(false);
            View btn_ubb = guizuDialog.getContentView().findViewById(R.id.btn_ubb);
            btn_ubb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guizuDialog != null && guizuDialog.isShowing()) {
                        guizuDialog.dismiss();
                    }
                }
            });
            // No countdown produced: if one was already shown today nothing changes; otherwise the
            // flag is set to "0" so no expired notice is left pending.
            if (text == "") {
                if (nowDate.equals(AppKernelManager.localUser.getGuizuDate())) return;
                mCache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "0");
            } else {
                ((TextView) guizuDialog.getContentView().findViewById(R.id.xitong)).setText(text);
                if (weakActivity.get() != null && !weakActivity.get().isFinishing()) {
                    if (!guizuDialog.isShowing()) {
                        guizuDialog.show();
                        // Today's date is stored in the cache and on the local user so
                        // formatExpiryText returns "" for the rest of the day, and the flag "1"
                        // lets showPendingGuizuDialog report expiry once the identity is gone.
                        mCache.put("GETGUIZUDATE" + AppKernelManager.localUser.getAiUserId(), nowDate);
                        mCache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "1");
                        AppKernelManager.localUser.setGuizuDate(nowDate);
                        AppKernelManager.localUser.setGuizu(true);
                    }
                }
            }
        }
    }

    /**
     * 判断当前是否没有贵族特权
     */
    private boolean hasNoGuizu() {
        // No guizu is judged by GuizuUtil returning no vc icon drawable for the current identity
        // list.
        return GuizuUtil.getInstance(MyApplication.application).getGuizuVcIconDrawable(AppKernelManager.localUser.getIdentity()) == null;
    }

    /**
     * 显示之前记录下的贵族过期提示
     */
    private void showPendingGuizuDialog() {
        // Missing or empty flag means no countdown was shown, so there is nothing to report.
        String yuexpireflag = mCache.getAsString("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId());
        if (TextUtils.isEmpty(yuexpireflag)) return;
        if (yuexpireflag.equals("1")) {
            final SystemUBB_Dialog guizuDialog = new SystemUBB_Dialog(weakActivity.get(), R.style.TransDialog);
            guizuDialog.setCanceledOnTouchOutside(false);
            guizuDialog.setCancelable(false);
            View btn_ubb = guizuDialog.getContentView().findViewById(R.id.btn_ubb);
            btn_ubb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击后本地存储设置
                    if (guizuDialog != null && guizuDialog.isShowing()) {
                        guizuDialog.dismiss();
                        // Tapping the button removes the flag entirely.
                        mCache.remove("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId());
                    }
                }
            });
            String expiredText = getStringSafely(R.string.guizuguoqi);
            // The local user is marked as not guizu before the expired notice is shown.
            AppKernelManager.localUser.setGuizu(false);
            ((TextView) guizuDialog.getContentView().findViewById(R.id.xitong)).setText(expiredText);
            if (weakActivity.get() != null && !weakActivity.get().isFinishing()) {
                if (!guizuDialog.isShowing()) {
                    guizuDialog.show();
                    // Setting the flag to "0" right after showing keeps the expired notice from
                    // appearing again on the next refresh.
                    mCache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "0");
                }
            }
        }
    }

    /**
     * Failures do nothing: onStateError is empty and any exception thrown while starting the
     * request is swallowed.
     */
    public void refreshUser(long userId) {
        try {
            UserSet.instatnce().getUserInfo(weakActivity.get().getApplicationContext(), String.valueOf(userId), true, new UserSet.IUserlisnter() {
                @Override
                public void onSuc(UserInfo result) {
                    // The avatar check runs before the null test, so it also receives a null
                    // result.
                    AvatarCheckTipUtil.checkAvatar(weakActivity.get(), result);
                    if (result == null) return;
                    AppKernelManager.localUser.setManage(result.data.manage);
                    AppKernelManager.localUser.setIdentity(result.data.identity);
                    boolean hasGuizu = false;
                    if (AppKernelManager.localUser.getIdentity() != null && AppKernelManager.localUser.getIdentity().size() > 0) {
                        for (IdentityInfo ide : AppKernelManager.localUser.getIdentity()) {
                            if (ide.getMiType() == 9 && ide.getMvType() != 5)
                                hasGuizu = true;
                        }
                        if (hasGuizu) showGuizuDialog(result);
                        else
                            showPendingGuizuDialog();
                    }else {
                        showPendingGuizuDialog(); }
                    // Runs after whichever notice path was taken, including when the identity list
                    // is empty.
                    resetGiftSecret();
                }

                @Override
                public void onStateError(String err) {
                }
            });
        } catch (Exception e) {
        }

    }

}
