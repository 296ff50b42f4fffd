/*
 * Swaps in a fresh InfoLocalUser and closes the kernel connection, which posts a leave for the
 * current room. Before the posted leave runs, it saves a different room, then drives the main
 * looper until the leave has run. The check is that the leave cleared the room it was posted for
 * and not the one saved after it.
 */
package com.brirovio.sina.libcommon.bin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving a room as a new login first does (LogicCenter.cancelLogin): the leave is posted and runs later. */
@RunWith(RobolectricTestRunner.class)
public class RoomLoginBinTest {

    /** A locked room's retry saves its room before the earlier login's leave runs: the leave keeps its password. */
    @Test
    public void aLeaveThatRunsAfterTheNextLoginSavedItsRoomKeepsThatRoomsPassword() throws Exception {
        // The app-wide user is kept here and restored in finally, so later tests get the user they
        // had.
        InfoLocalUser user = AppKernelManager.localUser;
        AppKernelManager.localUser = new InfoLocalUser();
        try {
            InfoRoomLocal left = new InfoRoomLocal();
            left.setPassword("1357");
            AppKernelManager.localUser.setInfoRoom(left);
            // The leave is posted rather than run in place, so the password of left is still set
            // when the next room is saved.
            LogicCenter.getInstance().getJniAdapter().closeConnection(false);
            InfoRoomLocal next = new InfoRoomLocal(); // as LogicCenter.saveRoomInfo saves the next login's room
            next.setPassword("2468");
            AppKernelManager.localUser.setInfoRoom(next);
            long end = System.currentTimeMillis() + 10000;
            // Runs the main looper for up to ten seconds until the leave has cleared the first
            // room's password.
            while (!left.getPassword().isEmpty() && System.currentTimeMillis() < end) { // the leave is posted
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("", left.getPassword());
            // The room saved after the leave was posted keeps its password, so the leave acted on
            // the room it captured.
            assertEquals("2468", next.getPassword());
        } finally {
            AppKernelManager.localUser = user;
        }
    }
}
