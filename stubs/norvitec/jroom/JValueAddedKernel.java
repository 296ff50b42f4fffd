// Stand-in for the native gift/like kernel (norvitec jroom JNI): a like goes to the room (LiveRoom.like) and is echoed back through IValueAddedProcess.
package norvitec.jroom;

public class JValueAddedKernel {

    public void SendLike() {
        final long uid = JRoomKernel.userId;
        LiveRoom.like(uid);
        JRoomKernel.post(() -> JRoomKernel.valueAddedProcess.onSendLikeNotify(uid));
    }
}
