// Stand-in for the native video-chat proxy connection (norvitec jroom JNI): no proxy server exists here, so the local
// one accepts the connection and the proxy login, and answers through GameProcess on the main thread.
package norvitec.jroom;

import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.sroom.GameProcess;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class JGameKernel {
    private static final int USER_LOGIN = 1001;
    private static final int ANCHOR_LOGIN = 1003;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void connect(String ip, int port) {
        main.post(() -> GameProcess.getInstance().onConnectState(1));
    }

    public void disconnect() {
    }

    /** A proxy login (1001 user, 1003 anchor) is answered with its result message (id + 1), res 0. */
    public void sendCommonReqEx(int nId, int scmd, int stype, int mtype, long uid, String sessionId, int noticeId,
                                long reserve, String content) {
        if (nId != USER_LOGIN && nId != ANCHOR_LOGIN) {
            return;
        }
        byte[] text = "{\"res\":0,\"reason\":\"\"}".getBytes(StandardCharsets.UTF_8);
        byte[] session = new byte[32];
        byte[] sid = sessionId.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(sid, 0, session, 0, Math.min(sid.length, 31));
        ByteBuffer b = ByteBuffer.allocate(55 + text.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) (stype >> 8)).put((byte) stype).put((byte) mtype).putLong(uid).put(session)
                .putInt(noticeId).putLong(reserve).put(text);
        main.post(() -> GameProcess.getInstance().onGameProxyDataEx(nId + 1, scmd, b.array()));
    }
}
