package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 用户取消与主播的视频
 * Peer to Peer Command 点对点Cmd
 */
public class UsrAnchorPtpCancelRQ extends BaseProtecal {
    /**
     * Message id 1012 cancels a user–anchor video session.
     */
    public final static int MSG = 1012;


    /**
     * 发送用户id
     */
    long uid;
    /**
     * 接收主播id
     */
    long aid;
    /**
     * 用户取消类型 type 1：主动请求约见主播，直接宣布主播正忙，取消请求；
     * 	         type 2：等待主播回复中，直接宣布主播正忙，取消请求；
     * 	         type 3：约见成功，等待视频中，挂断；
     * 	         type 4：约见成功，正在聊天，挂断；
     *  		 type 5：网络异常超时，主播应战了，直接宣布主播正忙，取消请求；
     *  		 type 6：网络异常超时，主播应战了，直接进入聊天窗口，挂断；
     */
    int type;
    /**
     * type should be 1 to 6 as listed above. The constructor stores any value without a check.
     */
    public UsrAnchorPtpCancelRQ(long uid, long aid, int type) {
        this.uid = uid;
        this.aid = aid;
        this.type = type;
    }


    @Override
    public int getMsg() {
        return MSG;
    }

    public long getUid() {
        return uid;
    }

    public long getAid() {
        return aid;
    }

    public int getType() {
        return type;
    }
}
