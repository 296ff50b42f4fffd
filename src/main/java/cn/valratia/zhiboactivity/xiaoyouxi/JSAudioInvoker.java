/*
 * Bridges JavaScript on a web page to native audio: each @JavascriptInterface method forwards to
 * the NativeAudioTester, while the NormalAudioController does the actual microphone capture and
 * earpiece routing. Opening the microphone starts capture first and then asks the tester to open,
 * and its result decides whether later captured frames are forwarded to the tester. The speaker
 * side pairs the tester's player with its speaker calls, and SwitchAudioDev flips routing between
 * earpiece and player at run time.
 */
package cn.valratia.zhiboactivity.xiaoyouxi;

import android.content.Context;
import android.media.AudioManager;
import android.webkit.JavascriptInterface;

import cn.valratia.activity.custom.MyApplication;

import com.jhuster.audiodemo.audio.NormalAudioController;
import com.jhuster.audiodemo.audio.OnAudioRecordListener;
import com.jhuster.audiodemo.tester.NativeAudioTester;

class JSAudioInvoker implements OnAudioRecordListener {
    NativeAudioTester audioTester;
    private final NormalAudioController audioController;
    /**
     * Written only from OpenMicrophone's result; onAudioFrameCaptured drops frames while it is
     * false.
     */
    private boolean microphoneOpen;

    /**
     * The tester needs the context before any page call arrives, and this object registers itself
     * as the controller's record listener so captured audio reaches onAudioFrameCaptured(byte[]).
     */
    public JSAudioInvoker(Context ctx) {
        NativeAudioTester nativeAudioTester = new NativeAudioTester(true);
        this.audioTester = nativeAudioTester;
        nativeAudioTester.initAudioObjserver(ctx);
        this.audioController = new NormalAudioController();
        this.audioController.setOnAudioRecordListener(this);
    }

    @JavascriptInterface
    public boolean Open() {
        return this.audioTester.Open();
    }

    @JavascriptInterface
    public void Close() {
        this.audioTester.Close();
    }

    @JavascriptInterface
    public void SetVerifyInfo(long appID, long roomID, String openID, long loginTime) {
        this.audioTester.SetVerifyInfo(appID, roomID, openID, loginTime);
    }

    @JavascriptInterface
    public boolean OpenMicrophone() {
        // The audio mode and speakerphone are set before capture begins, so capture starts under
        // this routing.
        AudioManager as = (AudioManager) MyApplication.application.getSystemService("audio");
        as.setMode(3);
        as.setSpeakerphoneOn(true);
        // Capture starts before the tester reports open, so on a first open any frames that arrive
        // before the result is stored are dropped by the flag check.
        this.audioController.startCapture();
        boolean OpenMicrophone = this.audioTester.OpenMicrophone();
        this.microphoneOpen = OpenMicrophone;
        return OpenMicrophone;
    }

    @JavascriptInterface
    public boolean OpenSpeaker() {
        // The player is opened before the speaker, and CloseSpeaker closes them in the same
        // pairing.
        this.audioTester.openPlayer();
        return this.audioTester.OpenSpeaker();
    }

    @JavascriptInterface
    public void CloseMicrophone() {
        this.audioController.stopCapture();
        this.audioTester.CloseMicrophone();
    }

    @JavascriptInterface
    public void CloseSpeaker() {
        this.audioTester.closePlayer();
        this.audioTester.CloseSpeaker();
    }

    @Override
    public void onAudioFrameCaptured(byte[] data) {
        NativeAudioTester nativeAudioTester;
        // Pushes only while the microphone was opened successfully and a tester exists.
        if (this.microphoneOpen && (nativeAudioTester = this.audioTester) != null) {
            // The whole buffer is sent, with its own length and 0 as the last argument.
            nativeAudioTester.PushAudioData(data, data.length, 0L);
        }
    }

    @JavascriptInterface
    public boolean QueryConnectAMS(long conID, String IP, short port, long timestamp) {
        return this.audioTester.QueryConnectAMS(conID, IP, port, timestamp);
    }

    @JavascriptInterface
    public void SwitchAudioDev(boolean isSpeaker) {
        // The earpiece is the inverse of the speaker choice; the player runs only when routed to
        // the speaker.
        this.audioController.setEarpiece(!isSpeaker);
        if (isSpeaker) {
            this.audioTester.openPlayer();
        } else {
            this.audioTester.closePlayer();
        }
    }
}
