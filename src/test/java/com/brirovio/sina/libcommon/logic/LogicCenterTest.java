/*
 * Round-trips a parsed login reply through LogicCenter.saveLoginInfo and loadLocalUser. Between
 * the save and the load the in-memory user is dropped, so the values can only come from storage.
 * forgetUser runs before and after each test to drop the user and database singletons, so no state
 * carries between tests.
 */
package com.brirovio.sina.libcommon.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved login: what saveLoginInfo writes is what loadLocalUser (the splash's auto-login) reads back on the
 * next start; a guest login is kept in memory only.
 */
@RunWith(RobolectricTestRunner.class)
public class LogicCenterTest {

    /**
     * Parsed with Gson into ShowLoginInfo, so field names and string-typed values follow that
     * class's JSON shape.
     */
    static final String LOGIN_REPLY = "{\"code\":\"200\",\"data\":{\"token\":\"tok-1\",\"info\":{\"user_id\":\"123456\","
            + "\"nick_nm\":\"Nick\",\"user_sex\":\"0\",\"phone_num\":\"13800138000\",\"user_birth\":\"1990-05-17\"}}}";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Drops the user and the database handle a former test left in the app's singletons. */
    public static void forgetUser() throws Exception {
        AppKernelManager.localUser = null;
        DaoManager.getInstance().daoUser = null;
        // DbHelper keeps a private static instance; clearing it by reflection means the next use
        // builds a new helper for this test's application.
        Field helper = Class.forName("com.brirovio.sina.libcommon.dao.DbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetUser();
    }

    @After
    public void tearDown() throws Exception {
        forgetUser();
    }

    @Test
    public void savedLoginIsReadBackOnNextStart() {
        ShowLoginInfo info = new Gson().fromJson(LOGIN_REPLY, ShowLoginInfo.class);
        // Taken before saving, so the stored login time is checked against the moment of the save.
        long before = System.currentTimeMillis();
        LogicCenter.saveLoginInfo(context, "secret", info, true, 0);

        // Only storage remains to supply the user once the in-memory one is dropped.
        AppKernelManager.localUser = null;
        assertTrue(LogicCenter.getInstance().loadLocalUser(context));
        InfoLocalUser user = AppKernelManager.localUser;
        assertEquals(123456L, user.getAiUserId());
        assertEquals("tok-1", user.getToken());
        assertEquals("secret", user.getPassword());
        assertEquals("Nick", user.getApszNickName());
        assertEquals("13800138000", user.getPhone());
        // user_sex "0" reads back as false. The birth string is split into separate year and month
        // fields.
        assertFalse(user.isMbSex());
        assertEquals(1990, user.getMwBirthdayYear());
        assertEquals(5, user.getMbyBirthdayMonth());
        assertTrue(user.getLoginTime() >= before);
    }

    @Test
    public void guestLoginIsNotStored() {
        ShowLoginInfo info = new Gson().fromJson(LOGIN_REPLY, ShowLoginInfo.class);
        // With these arguments the login is set in memory only: the token is there, but
        // loadLocalUser finds nothing stored.
        LogicCenter.saveLoginInfo(context, "游客", info, false, 0);
        assertEquals("tok-1", AppKernelManager.localUser.getToken());

        AppKernelManager.localUser = null;
        assertFalse(LogicCenter.getInstance().loadLocalUser(context));
    }
}
