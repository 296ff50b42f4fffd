/*
 * Keeps three process-wide flags that say whether danmu, gift and system messages are hidden, all
 * starting false. getInstance creates the single instance lazily. Only getInstance is
 * synchronized; the flag accessors, updateState and cancelMsgShield take no lock.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class MsgShieldInfo {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MsgShieldInfo msgShieldInfo;
    private boolean isShieldDanmuMsg = false;//屏蔽弹幕消息
    private boolean isShieldGiftMsg = false;//屏蔽礼物消息
    private boolean isShieldSystemMsg = false;//屏蔽系统消息


    private MsgShieldInfo() {
    }

    /**
     * Being synchronized and static, it locks on the class, so two threads cannot both see null
     * and each create an instance.
     */
    public synchronized static MsgShieldInfo getInstance() {

        if (msgShieldInfo == null)
            msgShieldInfo = new MsgShieldInfo();

        return msgShieldInfo;

    }

    //取消屏蔽
    public void cancelMsgShield() {
        // Same effect as updateState(false, false, false).
        isShieldDanmuMsg = false;
        isShieldGiftMsg = false;
        isShieldSystemMsg = false;
    }

    //更新屏蔽状态
    public void updateState(boolean isShieldDanmuMsg, boolean isShieldGiftMsg, boolean isShieldSystemMsg) {
        // Sets all three flags in one call, where each setter changes only one.
        this.isShieldDanmuMsg = isShieldDanmuMsg;
        this.isShieldGiftMsg = isShieldGiftMsg;
        this.isShieldSystemMsg = isShieldSystemMsg;
    }

    public boolean isShieldDanmuMsg() {
        return isShieldDanmuMsg;
    }

    public void setShieldDanmuMsg(boolean shieldDanmuMsg) {
        isShieldDanmuMsg = shieldDanmuMsg;
    }

    public boolean isShieldGiftMsg() {
        return isShieldGiftMsg;
    }

    public void setShieldGiftMsg(boolean shieldGiftMsg) {
        isShieldGiftMsg = shieldGiftMsg;
    }

    public boolean isShieldSystemMsg() {
        return isShieldSystemMsg;
    }

    public void setShieldSystemMsg(boolean shieldSystemMsg) {
        isShieldSystemMsg = shieldSystemMsg;
    }

}
