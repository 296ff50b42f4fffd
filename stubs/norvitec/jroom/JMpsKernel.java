// Stand-in for the native push-message codec (norvitec jroom JNI): packs the login packet and unpacks push packets into IMpsProcess calls.
// Packet: int total length, short command (1 login, 2 login result, 3 notify), long value (user id, result or notify code), UTF-8 text.
package norvitec.jroom;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class JMpsKernel {
    private static final int HEAD = 14;
    private static final short CMD_LOGIN = 1;
    private static final short CMD_LOGIN_RS = 2;
    private static final short CMD_NOTIFY = 3;

    public byte[] getLoginInfo(long userId, long type) {
        byte[] text = String.valueOf(type).getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(HEAD + text.length);
        b.putInt(HEAD + text.length).putShort(CMD_LOGIN).putLong(userId).put(text);
        return b.array();
    }

    /** Returns the bytes of one packet consumed, 0 when the packet is not complete yet, -1 on a bad packet. */
    public int unpack(ByteBuffer buf, int len) {
        if (len < HEAD) {
            return 0;
        }
        int total = buf.getInt(0);
        if (total < HEAD) {
            return -1;
        }
        if (len < total) {
            return 0;
        }
        byte[] text = new byte[total - HEAD];
        for (int i = 0; i < text.length; i++) {
            text[i] = buf.get(HEAD + i);
        }
        String msg = new String(text, StandardCharsets.UTF_8);
        short cmd = buf.getShort(4);
        long value = buf.getLong(6);
        if (JRoomKernel.mpsProcess != null) {
            if (cmd == CMD_LOGIN_RS) {
                JRoomKernel.mpsProcess.onMpsLoginRS((int) value, msg, 0);
            } else if (cmd == CMD_NOTIFY) {
                JRoomKernel.mpsProcess.onMpsNotify((byte) value, msg);
            }
        }
        return total;
    }
}
