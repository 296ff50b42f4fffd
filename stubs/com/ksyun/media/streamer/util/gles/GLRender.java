// Stand-in for the KSYun streamer SDK's GL render thread (com.ksyun.media.streamer; the real one is native GL); nothing is drawn here.
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
