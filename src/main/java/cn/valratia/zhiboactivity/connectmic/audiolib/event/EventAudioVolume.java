/*
 * Immutable carrier of one Agora volume report: the per-speaker AudioVolumeInfo array and the
 * total volume. The array reference is stored and returned as passed, so changes to its elements
 * show through getVolumeInfos.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.event;

import io.agora.rtc.IRtcEngineEventHandler;

public class EventAudioVolume {
    private final IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos;
    private final int totalVolume;

    public EventAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos, int totalVolume) {
        this.volumeInfos = volumeInfos;
        this.totalVolume = totalVolume;
    }

    public IRtcEngineEventHandler.AudioVolumeInfo[] getVolumeInfos() {
        return volumeInfos;
    }

    public int getTotalVolume() {
        return totalVolume;
    }


}
