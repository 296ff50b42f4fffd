// Stand-in for the jhuster audio demo's capture listener (com.jhuster.audiodemo sample code).
package com.jhuster.audiodemo.audio;

public interface OnAudioRecordListener {
    void onAudioFrameCaptured(byte[] data);
}
