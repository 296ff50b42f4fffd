package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventAnchroOperatorRS {
    public long operatorId;
    public long anchorId;
    public int type;
    public int index;

    /**
     * @param mId 消息ID
     * @param operatorId 操作者Id
     * @param type 1 上麦 2 下麦 3 切麦
     * @param anchorId 主播Id
     * @param url 麦头像
     * @param indexNew 切麦 新麦位置
     * @param indexOld 切麦 旧麦位置
     */
    public EventAnchroOperatorRS(long mId, long operatorId, int type, long anchorId, String url, int indexNew, int indexOld) {
        // Only the old index is kept, so a switch is handled by clearing the seat the user left;
        // mId, url and indexNew are dropped.
        this.anchorId = anchorId;
        this.type = type;
        this.operatorId = operatorId;
        this.index = indexOld;
    }

    public int getType() {
        return type;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public long getAnchorId() {
        return anchorId;
    }
}
