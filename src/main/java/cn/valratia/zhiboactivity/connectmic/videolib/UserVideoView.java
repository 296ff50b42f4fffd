/*
 * Pairs a stream uid with its SurfaceView and slot number.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.view.SurfaceView;

public class UserVideoView {
    public int uid;
    public SurfaceView surfaceView;
    public int slot;
}
