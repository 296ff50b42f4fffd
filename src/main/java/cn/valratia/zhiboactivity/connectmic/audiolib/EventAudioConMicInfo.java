/*
 * Carries the seat data received on entering a voice room. setupMics reads micType and micInfos
 * from it. The text argument is accepted but not stored.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;

import java.util.List;

/**
 * 进音频房间收到麦位列表通知事件
 */

public class EventAudioConMicInfo {
    /**
     * setupMics reads 11 as four seats and 12 as six; any other value means a single seat.
     */
    int micType;//连麦类型
    int state;//房间状态
    int micCount;//麦位总数
    List<AudioConMicInfo.AudioSortInfo> sortInfos;//主播麦位排序信息
    String roomId;//房间号码;
    List<AudioConMicInfo.AudioMicInfo> micInfos;//麦位信息信息

    public EventAudioConMicInfo(int micType, int micCount, int state, String text, String roomId, List<AudioConMicInfo.AudioSortInfo> sortInfos, List<AudioConMicInfo.AudioMicInfo> micInfos) {
        this.micType = micType;
        this.micCount = micCount;
        this.state = state;
        this.roomId = roomId;
        this.sortInfos = sortInfos;
        this.micInfos = micInfos;
    }

    public String getRoomId() {
        return roomId;
    }

    public List<AudioConMicInfo.AudioMicInfo> getMicInfos() {
        return micInfos;
    }

    public int getMicType() {
        return micType;
    }

    public int getMicCount() {
        return micCount;
    }

    public List<AudioConMicInfo.AudioSortInfo> getSortInfos() {
        return sortInfos;
    }

    /**
     * State 3 marks the room as in audio mode; any other state returns false.
     */
    public boolean isAudioMode() {
        return state==3;
    }
}
