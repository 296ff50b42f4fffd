package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.tg.kid.R;
import com.zalveren.kid.view.EnterKidFragment;
import com.zalveren.kid.view.KidPwdFragment;
import com.zalveren.kid.view.SeparatedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valratia.zhiboactivity.ZhiboSetActivity;

/**
 * Kid mode (job 21): entered from the settings' "青少年模式" row, through the intro and the two password steps.
 * The server that confirms the mode is not reachable here, so the confirm step must leave the mode off.
 */
@RunWith(RobolectricTestRunner.class)
public class KidModeTest {

    private static Fragment page(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void enter(FragmentActivity activity, String pwd) {
        Fragment pwdPage = page(activity);
        ((SeparatedEditText) pwdPage.getView().findViewById(R.id.etPwd)).setText(pwd);
        pwdPage.getView().findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void settingsRowLeadsToPasswordStepsAndUnconfirmedModeStaysOff() throws Exception {
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1001L);
        AppKernelManager.localUser.setToken("tok");
        KidModleUtil.getInstance().setUserId("1001");
        FragmentActivity set = Robolectric.buildActivity(ZhiboSetActivity.class).setup().get();
        set.findViewById(com.zhifu.live.R.id.zhibo_set_qsn).performClick();
        Fragment intro = page(set);
        assertTrue(intro instanceof EnterKidFragment);
        intro.getView().findViewById(R.id.btn_next).performClick();

        assertTrue(page(set) instanceof KidPwdFragment);
        enter(set, "1234");
        Fragment confirm = page(set);
        enter(set, "4321");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您两次输入的密码不一致哦", ShadowToast.getTextOfLatestToast());
        assertTrue(page(set) == confirm);

        enter(set, "1234");
        long end = System.currentTimeMillis() + 20000;
        while (!"网络错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((SeparatedEditText) confirm.getView().findViewById(R.id.etPwd)).getText().toString());
        assertFalse(KidModleUtil.getInstance().isKidMode());
    }

    /** What the confirm step does once the server has confirmed: the mode follows for that user only. */
    @Test
    public void confirmedModeTurnsOnForTheBoundUserAndOffAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KidModleUtil.getInstance().setUserId("1001");
        KidService.Companion.openService(activity);
        assertTrue(KidModleUtil.getInstance().isKidMode());
        KidModleUtil.getInstance().setUserId("1002");
        assertFalse(KidModleUtil.getInstance().isKidMode());
        KidModleUtil.getInstance().setUserId("1001");
        KidService.Companion.closeService(activity);
        assertFalse(KidModleUtil.getInstance().isKidMode());
    }
}
