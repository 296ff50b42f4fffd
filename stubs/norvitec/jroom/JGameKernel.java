// Stand-in for the native video-chat proxy connection (norvitec jroom JNI): a socket to the proxy that connect names,
// one JSON line per message each way ({nId, scmd, stype, mtype, uid, sid, rid, reserve, body}); the connection state
// and the proxy's messages reach GameProcess on the main thread, the messages packed as the native kernel hands them on.
package norvitec.jroom;

import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.sroom.GameProcess;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JGameKernel {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "JGameKernel send");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Socket socket;

    public void connect(final String ip, final int port) {
        Thread reader = new Thread(() -> read(ip, port), "JGameKernel");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(String ip, int port) {
        Socket s;
        try {
            s = new Socket(ip, port);
        } catch (Exception e) {
            main.post(() -> GameProcess.getInstance().onConnectState(0));
            return;
        }
        socket = s;
        main.post(() -> GameProcess.getInstance().onConnectState(1));
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                final JSONObject message = new JSONObject(line);
                final byte[] packed = pack(message);
                main.post(() -> GameProcess.getInstance().onGameProxyDataEx(message.optInt("nId"), message.optInt("scmd"), packed));
            }
        } catch (Exception e) {
            // the connection ended
        }
        if (socket == s) {
            socket = null;
            main.post(() -> GameProcess.getInstance().onConnectState(0));
        }
    }

    /** 2-byte stype (big-endian), mtype, uid, 32-byte session id, notice id, reserve, then the text. */
    private static byte[] pack(JSONObject message) {
        int stype = message.optInt("stype");
        byte[] text = message.optString("body", "{}").getBytes(StandardCharsets.UTF_8);
        byte[] session = new byte[32];
        byte[] sid = message.optString("sid").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(sid, 0, session, 0, Math.min(sid.length, 31));
        ByteBuffer b = ByteBuffer.allocate(55 + text.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) (stype >> 8)).put((byte) stype).put((byte) message.optInt("mtype")).putLong(message.optLong("uid"))
                .put(session).putInt(message.optInt("rid")).putLong(message.optLong("reserve")).put(text);
        return b.array();
    }

    public void disconnect() {
        final Socket s = socket;
        socket = null;
        if (s != null) {
            writer.execute(() -> {
                try {
                    s.close();
                } catch (Exception e) {
                    // already closed
                }
            });
        }
    }

    public void sendCommonReqEx(int nId, int scmd, int stype, int mtype, long uid, String sessionId, int noticeId,
                                long reserve, String content) {
        final Socket s = socket;
        if (s == null) {
            return;
        }
        final String line;
        try {
            line = new JSONObject().put("nId", nId).put("scmd", scmd).put("stype", stype).put("mtype", mtype).put("uid", uid)
                    .put("sid", sessionId == null ? "" : sessionId).put("rid", noticeId).put("reserve", reserve)
                    .put("body", content).toString();
        } catch (Exception e) {
            return;
        }
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                // the reader reports the lost connection
            }
        });
    }
}
