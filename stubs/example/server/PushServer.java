// Stand-in for the app's push server (push.msgserver.example:5000, raw TCP): the packets of the JMpsKernel stand-in
// (int total length, short command 1 login / 2 login result / 3 notify, long value, UTF-8 text). A logged-in user's
// connection gets each message at once; messages for a user who isn't connected wait for get_offline_msg.fcgi.
package example.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushServer {
    private static final int HEAD = 14;
    private static final Map<Long, OutputStream> online = new LinkedHashMap<>();
    private static final Map<Long, List<String>> offline = new LinkedHashMap<>();

    private PushServer() {
    }

    static void routes(StandIn server) {
        server.raw(5000, PushServer::serve);
        server.on("/cgi-bin/get_offline_msg.fcgi", req -> {
            if (Accounts.session(req.param("uid"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("ecode", -1).put("emsg", "token error"));
            }
            JSONArray mlist = new JSONArray();
            synchronized (online) {
                List<String> waiting = offline.remove(Long.parseLong(req.param("uid").trim()));
                if (waiting != null) {
                    long max = req.longParam("max") > 0 ? req.longParam("max") : waiting.size();
                    for (int i = 0; i < waiting.size(); i++) {
                        if (i < max) {
                            mlist.put(new JSONObject().put("content", waiting.get(i)));
                        } else {
                            offline.computeIfAbsent(Long.parseLong(req.param("uid").trim()), k -> new ArrayList<>()).add(waiting.get(i));
                        }
                    }
                }
            }
            return StandIn.Reply.json(new JSONObject().put("ecode", 0).put("mlist", mlist));
        });
    }

    /**
     * Sends a system message (SystemMessage JSON: sys_msg_id, sys_msg_title, sys_msg_content, …) to the user: over the
     * push connection when the user is logged in to it, else kept for the offline fetch. True when sent at once.
     */
    public static boolean send(long userId, JSONObject message) {
        String text = message.toString();
        synchronized (online) {
            OutputStream out = online.get(userId);
            if (out != null) {
                try {
                    out.write(packet((short) 3, 1, text));
                    out.flush();
                    StandIn.log("push " + userId + " <- " + text);
                    return true;
                } catch (IOException e) {
                    online.remove(userId);
                }
            }
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
            StandIn.log("push " + userId + " offline <- " + text);
            return false;
        }
    }

    /** Whether the user's app holds a logged-in push connection. */
    public static boolean isOnline(long userId) {
        synchronized (online) {
            return online.containsKey(userId);
        }
    }

    private static void serve(String host, InputStream in, OutputStream out) throws Exception {
        DataInputStream data = new DataInputStream(in);
        long userId = -1;
        try {
            while (true) {
                int total = data.readInt();
                short command = data.readShort();
                long value = data.readLong();
                byte[] text = new byte[Math.max(0, total - HEAD)];
                data.readFully(text);
                if (command != 1) {
                    continue;
                }
                Accounts.User user = Accounts.byId(value);
                if (user == null) {
                    StandIn.log("push login " + value + " -> unknown user");
                    return;
                }
                userId = user.id;
                synchronized (online) {
                    out.write(packet((short) 2, 0, ""));
                    out.flush();
                    online.put(userId, out);
                }
                StandIn.log("push login " + userId + " -> 0");
            }
        } finally {
            synchronized (online) {
                if (userId >= 0 && online.get(userId) == out) {
                    online.remove(userId);
                }
            }
        }
    }

    private static byte[] packet(short command, long value, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(HEAD + bytes.length).putInt(HEAD + bytes.length).putShort(command).putLong(value)
                .put(bytes).array();
    }
}
