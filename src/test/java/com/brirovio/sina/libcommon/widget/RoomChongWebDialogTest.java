/*
 * Tests, under Robolectric, the recharge dialog a room opens for an agent sale, with the viewer
 * logged in. Each test builds the dialog through agentDialog. It then reads the dialog's WebView
 * through its shadow: the URL loaded, its WebViewClient or its JavaScript bridge. It finishes by
 * checking whether the dialog is still showing.
 */
package com.brirovio.sina.libcommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * Room recharge through an agent (CRS 5299 in a room, as LookRoomFloatWnd opens it): the agent's page opens for the
 * logged-in user, with the stand-in's balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class RoomChongWebDialogTest {

    /** The recharge dialog shown for an agent's sale, as a room's CRS 5299 opens it. */
    static RoomChongWebDialog agentDialog(MainActivity room, int agentId) {
        // The sale is set before show(), and the tests read the agent id back from the URL the
        // WebView has loaded once the dialog shows; for example, agentId 77 must come back as
        // agent_id=77.
        RoomChongWebDialog dialog = new RoomChongWebDialog(room, R.style.MyDialog2, true);
        dialog.setAgentSale(new RoomChongWebDialog.AgentSale(agentId, "agentsig", 1700000000L, 1));
        dialog.show();
        return dialog;
    }

    @Test
    public void agentSaleOpensAgentPageOfUser() throws Exception {
        Accounts.User user = LoggedInStart.account("13900170041", "pw170041", "viewer");
        // The coins are set before the login so the page fetched below reports them as the
        // balance, 1234.
        user.coins = 1234;
        MainActivity room = LoggedInStart.start(user);
        RoomChongWebDialog dialog = agentDialog(room, 77);

        // getLastLoadedUrl gives the last URL handed to the WebView; parsing it lets the path and
        // the agent_id query be checked apart.
        Uri page = Uri.parse(shadowOf((WebView) dialog.findViewById(R.id.web_chong)).getLastLoadedUrl());
        assertEquals("/userinfo/agent.html", page.getPath());
        assertEquals("77", page.getQueryParameter("agent_id"));
        // The same URL is opened again outside the WebView so the page's text can be read; the
        // assertion message prints the whole body when the balance line is missing.
        try (InputStream in = new URL(page.toString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("viewer, balance 1234"));
        }

        // back shows its word over its picture and closes the dialog
        View back = dialog.findViewById(R.id.iv_back_chong);
        // The back label is taken as the second child of the back icon's parent, next to the icon.
        assertEquals(room.getString(R.string.roomdlg_back),
                ((TextView) ((ViewGroup) back.getParent()).getChildAt(1)).getText().toString());
        Screen.tap(back);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agentPageGoesOverHttpsAndACertificateErrorCancelsIt() throws Exception {
        MainActivity room = LoggedInStart.start(LoggedInStart.account("13900170042", "pw170042", "payer"));
        RoomChongWebDialog dialog = agentDialog(room, 78);
        WebView web = dialog.findViewById(R.id.web_chong);
        assertEquals("https", Uri.parse(shadowOf(web).getLastLoadedUrl()).getScheme());

        // Exactly one call, cancel, must reach the certificate error handler, so a proceed would
        // fail the list comparison.
        assertEquals(List.of("cancel"), Screen.continuePastCertificateError(web));
    }

    @Test
    public void aRechargePageGoingToWeChatThatIsNotInstalledStaysOpen() throws Exception {
        MainActivity room = LoggedInStart.start(LoggedInStart.account("13900170043", "pw170043", "payer"));
        RoomChongWebDialog dialog = agentDialog(room, 79);
        // With checkActivities on, starting an activity that no installed app resolves throws
        // instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device does: no app takes it
        WebView web = dialog.findViewById(R.id.web_chong);
        // True means the dialog's client handles the weixin: link itself and the WebView does not
        // load it; the dialog must stay open when no app takes the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx79"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aRechargePageClosingItselfThroughTheBridgeClosesTheDialog() throws Exception {
        MainActivity room = LoggedInStart.start(LoggedInStart.account("13900170044", "pw170044", "payer"));
        RoomChongWebDialog dialog = agentDialog(room, 80);
        // The bridge is looked up by the name the dialog registered it under on the WebView.
        RoomChongWebDialog.JavaScriptInterface bridge = (RoomChongWebDialog.JavaScriptInterface)
                shadowOf((WebView) dialog.findViewById(R.id.web_chong)).getJavascriptInterface("local_kingkr_obj");
        // join() waits for the bridge call to finish; idling the main looper afterwards runs
        // whatever it posted there before the dialog is checked.
        Thread js = new Thread(bridge::closeWeb); // the page's calls come on the bridge's own thread
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
