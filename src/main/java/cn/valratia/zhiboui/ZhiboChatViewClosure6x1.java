package cn.valratia.zhiboui;

import android.os.Message;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;

/**
 * Fills in the message from the sender's level once the async lookup returns, then sends it to
 * stage 1000.
 */
class ZhiboChatViewClosure6x1 implements UserSet.IUserLevellisnter {
    final ZhiboChatViewClosure6 outerCallback;
    final String nickName;
    final short photoId;

    ZhiboChatViewClosure6x1(ZhiboChatViewClosure6 outerCallback, String nickName, short photoId){
        this.outerCallback = outerCallback;
        this.nickName = nickName;
        this.photoId = photoId;
    }
    @Override
    public void onSuc(UserLevelInfo info) {
        int level = info.consumelevle;
        int levelIconId = UtilUserLevel.getUserChatLevelIcon(info.consumebase);
        int textColorId = UtilUserLevel.getLevelTextColor(info.consumebase);

        outerCallback.msg.setStrNickName(nickName);
        outerCallback.msg.setPhotoId(photoId);
        outerCallback.msg.setnLevelRes(levelIconId);
        // Type 2 marks a level found by lookup, unlike 1 for user and 0 for anchor.
        outerCallback.msg.setLevelIconType(2);
        outerCallback.msg.setLevel(level);
        outerCallback.msg.setnColor(outerCallback.outer.context.getResources().getColor(textColorId));

        // Chat types 16, 18 and 19 are never shown, so they stop here.
        if (outerCallback.msg.getByChatType() == 16 || outerCallback.msg.getByChatType() == 18 || outerCallback.msg.getByChatType() == 19)
            return;
        Message message = outerCallback.outer.msgHandler.obtainMessage(1000);
        message.what = 1000;
        message.obj = outerCallback.msg;
        outerCallback.outer.msgHandler.sendMessage(message);
    }
}
