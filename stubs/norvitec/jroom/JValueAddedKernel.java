// Stand-in for the native gift/like kernel (norvitec jroom JNI): a like is echoed back to the room through IValueAddedProcess.
package norvitec.jroom;

public class JValueAddedKernel {

    public void SendLike() {
        final long uid = JRoomKernel.userId;
        JRoomKernel.post(() -> JRoomKernel.valueAddedProcess.onSendLikeNotify(uid));
    }
}
