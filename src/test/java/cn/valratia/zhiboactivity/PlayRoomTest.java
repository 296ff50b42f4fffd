package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor's room (job 11): going live allocates a room server (allocate_room.fcgi); when that is unreachable
 * the room reports that the service could not be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRoomTest {

    @Test
    public void goingLiveWithAllocationUnreachableReportsFailure() throws Exception {
        LookRoomTest.loginAndStartKernel();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayRoomActivity.class).putExtra("isAudio", true);
        PlayRoomActivity room = Robolectric.buildActivity(PlayRoomActivity.class, intent).setup().get();

        room.findViewById(R.id.bt_start).performClick();
        String failed = room.getString(R.string.sevices_connect_failed);
        LookRoomTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(failed), 30000);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(room.getString(R.string.load_room_failed)));
        assertFalse(room.isEnterRoom());
    }
}
