// Stand-in for the jhuster audio demo's native voice tester (com.jhuster.audiodemo; its engine is native): the local
// device calls succeed, but no audio media server (AMS) is reachable from here, so connecting fails and pushed audio
// is dropped.
package com.jhuster.audiodemo.tester;

import android.content.Context;

public class NativeAudioTester {
    private boolean open;

    public NativeAudioTester(boolean useNative) {
    }

    public void initAudioObjserver(Context context) {
    }

    public boolean Open() {
        open = true;
        return true;
    }

    public void Close() {
        open = false;
    }

    public void SetVerifyInfo(long appId, long roomId, String openId, long loginTime) {
    }

    public boolean QueryConnectAMS(long connectionId, String ip, short port, long timestamp) {
        return false;
    }

    public boolean OpenMicrophone() {
        return open;
    }

    public void CloseMicrophone() {
    }

    public boolean OpenSpeaker() {
        return open;
    }

    public void CloseSpeaker() {
    }

    public void openPlayer() {
    }

    public void closePlayer() {
    }

    public void PushAudioData(byte[] data, int length, long timestamp) {
    }
}
