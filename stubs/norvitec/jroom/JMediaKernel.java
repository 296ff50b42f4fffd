// Stand-in for the native mic/media control kernel (norvitec jroom JNI): the room on this machine grants mic requests through IMediaProcess.
package norvitec.jroom;

public class JMediaKernel {

    public void applyMic() {
        JRoomKernel.post(() -> JRoomKernel.mediaProcess.onApplyMicRs((byte) 1));
    }

    public void manageMic(long userId, byte state, byte type) {
        JRoomKernel.post(() -> JRoomKernel.mediaProcess.onManageMicStateNotify(userId, state, type, false));
    }

    public void insertMic(long userId, byte reserved) {
        JRoomKernel.post(() -> JRoomKernel.mediaProcess.onInsertMicNotify(userId, userId, reserved));
    }
}
