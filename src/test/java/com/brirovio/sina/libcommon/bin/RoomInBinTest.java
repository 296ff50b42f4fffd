package com.brirovio.sina.libcommon.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.CrsAgentRecharge;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room kernel's CRS messages as RoomInBin decodes them (CRSBase maps ids to classes) and JNICallBackManager
 * hands them to the room's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInBinTest {

    private final Map<Integer, Object> heard = new HashMap<>();

    private JNICallBackManager boundManager(int... types) {
        JNICallBackManager manager = LogicCenter.getInstance().getCallbackManager();
        manager.stop();
        manager.bindWithFlags(true, true, false);
        for (final int type : types) {
            manager.putListener(type, new JNICallBackManager.IJNIListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    heard.put(type, result);
                }
            });
        }
        return manager;
    }

    private void fromKernel(int msgId, String json) {
        BinManager.getInstance()._roomInBin.onLiveShowCommonMsgJson(msgId, json.getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every id CRSBase maps builds a message that reports that same id, as RoomInBin dispatches under getMsg(). */
    @Test
    public void everyMappedIdParsesToAMessageOfThatId() {
        List<String> wrong = new ArrayList<>();
        for (int id = 0; id < 10000; id++) {
            CRSBase base;
            try {
                base = CRSBase.parse(id, "{}");
            } catch (RuntimeException e) {
                wrong.add(id + " throws " + e);
                continue;
            }
            if (base != null && base.getMsg() != id) {
                wrong.add(id + " -> " + base.getClass().getSimpleName() + " reports " + base.getMsg());
            }
        }
        assertEquals(new ArrayList<String>(), wrong);
        assertNull(CRSBase.parse(4242, "{}"));
    }

    /** The room info 5373 is split into the room's time, coin and recharge messages. */
    @Test
    public void roomInfoIsSplitIntoItsMessages() {
        boundManager(CrsTime.CRS_MSG, 5648, 5299);
        fromKernel(5373, "{\"anchorid\":20001,\"timestamp\":1700000000,\"atotal\":5,\"agentId\":77}");
        assertEquals(20001L, ((CrsTime) heard.get(CrsTime.CRS_MSG)).getAnchorid());
        assertTrue(heard.containsKey(5648));
        assertEquals(77L, ((CrsAgentRecharge) heard.get(5299)).getAgentId());
    }

    /** System notes reach the room unless the user shields them; a disabled manager hands on nothing. */
    @Test
    public void shieldedAndDisabledMessagesAreDropped() {
        JNICallBackManager manager = boundManager(5667);
        fromKernel(5667, "{}");
        assertTrue(heard.get(5667) instanceof CrsSystemNote);

        heard.clear();
        MsgShieldInfo.getInstance().updateState(false, false, true);
        fromKernel(5667, "{}");
        assertFalse(heard.containsKey(5667));
        MsgShieldInfo.getInstance().updateState(false, false, false);

        manager.setEnabled(false);
        fromKernel(5667, "{}");
        assertFalse(heard.containsKey(5667));
        manager.setEnabled(true);
    }

    /** A PC user's chat (5670) of a non-zero chat type is no system note: shielding system notes keeps it. */
    @Test
    public void aPcUsersChatIsNotShieldedAsASystemNote() {
        boundManager(CrsPCHuTongMsgBroadcast.CRS_MSG);
        MsgShieldInfo.getInstance().updateState(false, false, true);
        fromKernel(CrsPCHuTongMsgBroadcast.CRS_MSG, "{\"mType\":1,\"name\":\"Li\",\"anchorname\":\"An\",\"content\":\"hello\"}");
        MsgShieldInfo.getInstance().updateState(false, false, false);
        assertEquals("hello", ((CrsPCHuTongMsgBroadcast) heard.get(CrsPCHuTongMsgBroadcast.CRS_MSG)).getContent());
    }
}
