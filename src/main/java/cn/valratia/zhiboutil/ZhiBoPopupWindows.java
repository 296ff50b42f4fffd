/*
 * Shows a host view in a full-width, top-aligned, non-cancelable dialog whose back key goes to a
 * listener, and toggles the small-game container found under a parent view. showDialog creates a
 * LayerDialog, whose onCreate runs during show() and adds a translucent status bar. showDialog
 * then adjusts the window size and bar colors. Two of the small-game helpers do nothing, or return
 * false, when SGameLogicWrap reports no game running.
 */
package cn.valratia.zhiboutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.valratia.sgame.SGameLogicWrap;

import com.gyf.immersionbar.ImmersionBar;
import com.zhifu.live.R;

public class ZhiBoPopupWindows {

    public static Dialog showDialog(View host, View parent, final IListener l) {
        // parent only supplies the context; host becomes the content view.
        Dialog d = new LayerDialog(parent.getContext(), host);
        d.setContentView(host);
        d.setCancelable(false);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.show();
        Display display = d.getWindow().getWindowManager().getDefaultDisplay();
        //  获取对话框当前的参数值
        WindowManager.LayoutParams p = d.getWindow().getAttributes();
        // 宽度设置为屏幕宽度
        p.width = (int) display.getWidth();
        p.gravity = Gravity.TOP;
        d.getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
        if (host.getContext() instanceof Activity) {
            ImmersionBar.with((Activity) host.getContext(), d)
                    .statusBarColor(R.color.transparent).navigationBarColor(R.color.white).init();
        }
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up, so it never closes the dialog. The
                // listener runs only on down, once per press, and its return value is ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (l != null) {
                            l.onBackPressed();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return d;
    }

    public static void setSmallGameVisible(boolean show, Dialog dialog, View parent) {
        int visible = show? View.VISIBLE : View.GONE;
        // parent must contain fl_small_game, or findViewById returns null here; unlike the other
        // helpers, this one does not check for a running game.
        RelativeLayout fl = parent.findViewById(R.id.fl_small_game);
        fl.setVisibility(visible);
    }

    public static void updateSmallGameVisibility(boolean playing, View parent, boolean force) {
        boolean isGame = SGameLogicWrap.getInstance().isGameRunning();
        if (!isGame) {
            return;
        }
        RelativeLayout fl = parent.findViewById(R.id.fl_small_game);

        // Without force, a GONE container stays hidden, so only a forced call can bring it back.
        if (!force && fl.getVisibility() == View.GONE) {
            return;
        }

        int visible;
        if (playing){
            visible = View.VISIBLE;
        } else {
            // When not playing, forced calls remove the container with GONE and others use
            // INVISIBLE. INVISIBLE keeps its space and lets a later unforced call with playing
            // true show it again.
            visible = force ? View.GONE:View.INVISIBLE;
        }
        fl.setVisibility(visible);
    }

    public static boolean isSmallGameShowing(View parent) {
        boolean isGame = SGameLogicWrap.getInstance().isGameRunning();
        if (!isGame) {
            return false;
        }
        RelativeLayout fl = parent.findViewById(R.id.fl_small_game);
        return fl.getVisibility() == View.VISIBLE;
    }

    private static class LayerDialog extends Dialog {

        private final View parent;

        public LayerDialog(Context context, View parent) {
            super(context, com.zhifu.live.R.style.FullScreenDialog);
            this.parent = parent;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attr);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(parent);
        }
    }

    public interface IListener {
        boolean onBackPressed();
    }
}
