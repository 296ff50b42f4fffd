package cn.valratia.zhiboactivity.xiaoyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Games (job 22): the H5 lobby is opened with the user's data and sign = MD5(uid + token + time + key). */
@RunWith(RobolectricTestRunner.class)
public class XyxGameLobbyTest {

    @Test
    public void lobbyUrlCarriesSignedUserDataAndIsLoaded() throws Exception {
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1001L);
        AppKernelManager.localUser.setToken("tok");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        XyxGameWebviewActivity.start(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        String url = started.getStringExtra("webviewurl");
        Uri uri = Uri.parse(url);
        assertEquals("h5lobby.example", uri.getHost());
        JSONObject data = new JSONObject(uri.getQueryParameter("data"));
        assertEquals("1001", data.getString("user_id"));
        assertEquals("tok", data.getString("token"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("1001tok" + data.getString("time") + "SIGN_KEY_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameter("sign"));

        Activity lobby = Robolectric.buildActivity(XyxGameWebviewActivity.class, started).create().get();
        WebView web = lobby.findViewById(R.id.webView1);
        assertTrue(!lobby.isFinishing());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
