package cn.valratia.zhiboui;

import android.content.Context;

import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;

/**
 * A chat message's sender was not known in the room: once the profile is loaded, the sender's
 * level is loaded too (ZhiboChatViewClosure6x1 then shows the message).
 */
class ZhiboChatViewClosure6 implements UserSet.IUserlisnter {
    final ZhiboChatView outer;
    final WeakReference<Context> outContext;
    final InfoMsg msg;

    ZhiboChatViewClosure6(ZhiboChatView outer, WeakReference<Context> outContext, InfoMsg msg) {
        this.outer = outer;
        this.outContext = outContext;
        this.msg = msg;
    }

    @Override
    public void onSuc(UserInfo user) {
        Context context = outContext.get();
        if (context == null || user == null || user.data == null) {
            return;
        }
        UserSet.instatnce().loadUserLevel(context, msg.getAi64From(),
                new ZhiboChatViewClosure6x1(this, user.data.nick_nm, Short.parseShort(user.data.photo_num)), false);
    }

    @Override
    public void onStateError(String errorcode) {
    }
}
