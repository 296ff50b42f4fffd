/*
 * Opens the video chat screen only after camera and microphone permissions are granted, then hands
 * the screen to a calling or answering controller. startActivity asks for both permissions through
 * AndPermission, shows a toast on denial, and on success builds an Intent with the five extras and
 * launches it. onCreate wakes and unlocks the display, inflates the layout, reads those extras,
 * picks CallVideoChatWrap or AnswerVideoChatWrap and calls its init. Pause and resume are
 * forwarded to that controller, and the back key is swallowed.
 */
package com.dravonia.vediochat.chat.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class VideoChatActivity extends FragmentActivityEx {

    /**
     * Extra keys written by startActivity and read back in onCreate; some stored strings differ
     * from the constant names (PARAMS_ID holds "PARAMS_USER_ID"), so use the constants on both
     * sides.
     */
    public static final String PARAMS_ISCALL= "PARAMS_ISCALL";
    public static final String PARAMS_ID    = "PARAMS_USER_ID";
    public static final String PARAMS_NICK  = "PARAMS_USER_NICK";
    public static final String PARAMS_PNUM  = "PARAMS_USER_PNUM";
    public static final String PARAMS_USEREX= "PARAMS_USEREX";

    /**
     * Assigned in onCreate; onPause and onResume forward to it only when it is non-null.
     */
    private BaseVideoChatWrap chatWrap;

    /**
     * The Intent is built only inside the success callback, so the activity never starts while
     * either permission is missing.
     */
    public static void startActivity(final Context context, final boolean isCall, final long userId, final String nick, final int pnum, final UserEx user){
        Request request = AndPermission.with(context);
        request.requestCode(CODE_CAMERA_PERMISSION_REQUEST);
        request.permission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        request.rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                try {
                    // Any exception while showing the rationale dialog is printed and swallowed.
                    AndPermission.rationaleDialog(context, rationale).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.callback(new PermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                Toast.makeText(context, R.string.retry_after_permission_granted, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                // Only results for the request code set above launch the screen.
                if(requestCode == CODE_CAMERA_PERMISSION_REQUEST){
                    Intent intent = new Intent(context, VideoChatActivity.class);
                    intent.putExtra(PARAMS_ISCALL, isCall);
                    intent.putExtra(PARAMS_ID, userId);
                    intent.putExtra(PARAMS_NICK, nick);
                    intent.putExtra(PARAMS_PNUM, pnum);
                    intent.putExtra(PARAMS_USEREX, user);
                    // NEW_TASK lets the launch work when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        request.start();
    }

    /**
     * Request code used both when asking and when filtering the success callback.
     */
    public static final int CODE_CAMERA_PERMISSION_REQUEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON // 点亮屏幕
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 解除锁屏
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 屏幕常亮
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 锁屏时优先显示

        ConstraintLayout parent = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_video_chat, null);
        setContentView(parent);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);

        // Missing extras fall back to an outgoing call (true), user id 0 and pnum 0; nick and
        // userEx become null.
        boolean isCall  = getIntent().getBooleanExtra(PARAMS_ISCALL, true);
        long uid        = getIntent().getLongExtra(PARAMS_ID, 0l);
        String nick     = getIntent().getStringExtra(PARAMS_NICK);
        int pnum        = getIntent().getIntExtra(PARAMS_PNUM, 0);
        UserEx userEx   = getIntent().getParcelableExtra(PARAMS_USEREX);
        // The call flag alone picks the controller: true or absent gives CallVideoChatWrap, false
        // gives AnswerVideoChatWrap.
        if(isCall)
            chatWrap = new CallVideoChatWrap(uid, nick, pnum, userEx);
        else
            chatWrap = new AnswerVideoChatWrap(uid, nick, pnum, userEx);

        chatWrap.init(this, parent);
    }

    /**
     * super is not called, so the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(chatWrap!=null)
            chatWrap.setPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(chatWrap!=null)
            chatWrap.setPaused(false);
    }
}
