/*
 * Immutable holder pairing a connected anchor's id with that anchor's name. Both values are set
 * once in the constructor, and the getters only return them.
 */
package com.brirovio.sina.libcommon.info;

public class AnchorConnectMicInfo {
    private final long anchorId; // 连麦主播ID
    private final String anchorName; // 连麦主播名字

    public AnchorConnectMicInfo(long anchorId, String anchorName) {
        this.anchorId = anchorId;
        this.anchorName = anchorName;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
