// Stand-in for the native room connection (norvitec jroom JNI): no room server exists here, so the room on this machine answers logins, chats and room operations itself through IBaseProcess.
package norvitec.jroom;

import java.nio.charset.StandardCharsets;

public class JBaseKernel {
    public void Connect(String ip, int port) {
        JRoomKernel.post(() -> JRoomKernel.baseProcess.OnConnetSuc());
    }

    public void DisConnect() {
        JRoomKernel.post(() -> JRoomKernel.baseProcess.onConnetEnd());
    }

    public void loginRoom(int roomId, String ip, int port, String password, String mac, String app, long anchorId,
                          int loginType) {
        OwnerRoom.current = null;
        if (RoomManage.refuseLogin(anchorId) || !RoomRequests.admits(roomId, password)) {
            return;
        }
        login(roomId);
        LiveRoom.enter(roomId, anchorId);
    }

    public void LiveShowOwnerLogin(int roomId, String ip, short port, String password, String mac, String app,
                                   String clientIp, int bang, String city, int videoMode, int audioMode,
                                   String videoFormat, int videoBitrate, int flag, int chatMode, int extraFlag) {
        OwnerRoom.login(roomId, videoMode);
        RoomRequests.ownerLogin(JRoomKernel.userId, password);
        LiveRoom.enter(roomId, JRoomKernel.userId);
    }

    /** The room accepts the login: chat and flowers allowed (room flags 0x3), the room id as session token. */
    private void login(int roomId) {
        JRoomKernel.post(() -> {
            JRoomKernel.baseProcess.OnConnetSuc();
            JRoomKernel.baseProcess.onLoginSucc(roomId, 0x3, roomId, "", "", "");
        });
    }

    public void logOut(int roomId) {
        OwnerRoom owner = OwnerRoom.current;
        if (owner != null) {
            owner.close();
        }
    }

    /** Asked when a live ends: the anchor's room reports its live data and closes. */
    public void GetLiveShowData() {
        OwnerRoom owner = OwnerRoom.current;
        if (owner != null) {
            owner.end();
        }
    }

    public void sendChat(byte chatType, long destUserId, String nickName, String msg, byte[] color) {
        final long uid = JRoomKernel.userId;
        JRoomKernel.post(() -> JRoomKernel.baseProcess.onChatMessage(chatType, uid, destUserId, nickName, "",
                msg.getBytes(StandardCharsets.UTF_8), ""));
    }

    /** The anchor's own room answers first, then the room (LiveRoom: room chat 5555 goes back to everyone in it, the sender included). */
    public void sendCommonReq(int msgId, byte[] json) {
        OwnerRoom owner = OwnerRoom.current;
        if (owner != null && owner.request(msgId, json) || LiveRoom.answer(msgId, json)) {
            return;
        }
        // the admin tool's queries (SuperUtilRQ) are answered for the room's anchor
        byte[] superUtil = msgId == 5695 ? SuperUtilPeer.answer(json) : null;
        if (superUtil != null) {
            JRoomKernel.post(() -> JRoomKernel.baseProcess.onLiveShowCommonMsgJson(msgId, superUtil));
        }
    }

    public void manageUser(long userId, byte type, int time, String reason) {
        RoomManage.manage(JRoomKernel.userId, userId, type, time, reason);
    }

    /** show is the inverse of hermit mode. */
    public void changeHermitState(boolean show) {
        final long uid = JRoomKernel.userId;
        JRoomKernel.post(() -> JRoomKernel.baseProcess.onUserHermitStateChanged(uid, !show));
    }
}
