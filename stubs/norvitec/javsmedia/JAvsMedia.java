// Stand-in for the native audio/video stream library (norvitec javsmedia JNI): no AVS media server is reachable from
// here, so the frames sent to it are dropped.
package norvitec.javsmedia;

public class JAvsMedia {

    public void SendAvsAudioFrameSL(long index, byte[] data, long timestamp) {
    }

    public void SendAvsVideoFrameSL(long index, byte[] data, long timestamp, boolean keyFrame) {
    }
}
