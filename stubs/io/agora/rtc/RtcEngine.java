// Stand-in for the Agora RTC SDK engine (io.agora.rtc; the real one is native): joins and leaves a channel and reports
// both through the event handler on the main thread; the channel's other members come from a channel server over a
// socket ("JOIN channel uid" out; "JOINED uid", "LEFT uid" in), each reported as joined with its first video frame.
// Media is accepted and dropped.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class RtcEngine {
    private static final String CHANNEL_SERVER = "ap.agora.example";
    private static final int CHANNEL_PORT = 9700;
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private long joinTime;
    private volatile Socket members;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.closeMembers();
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** A uid of 0 lets the engine pick one, as the real SDK does. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        // The token is never checked here; the SDK sends it to Agora's servers to authenticate the
        // join.
        final int joinedUid = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        channel = channelName;
        joinTime = System.currentTimeMillis();
        main.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        Thread thread = new Thread(() -> listenMembers(channelName, joinedUid), "RtcEngine channel");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private void listenMembers(String channelName, int uid) {
        try (Socket s = new Socket(CHANNEL_SERVER, CHANNEL_PORT)) {
            members = s;
            s.getOutputStream().write(("JOIN " + channelName + " " + uid + "\n").getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null && members == s; line = in.readLine()) {
                String[] event = line.split(" ");
                final int other = Integer.parseInt(event[1]);
                if ("JOINED".equals(event[0])) {
                    main.post(() -> {
                        if (members == s) {
                            handler.onUserJoined(other, 0);
                            // Always reports a 640x360 frame; the SDK reports the decoded stream's
                            // real width and height.
                            handler.onFirstRemoteVideoDecoded(other, 640, 360, 0);
                        }
                    });
                } else if ("LEFT".equals(event[0])) {
                    main.post(() -> {
                        if (members == s) {
                            // The reason is always 0 here; the SDK passes 0 for a user who quit
                            // and 1 for one who dropped offline.
                            handler.onUserOffline(other, 0);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // no channel server: no other members
        }
    }

    private void closeMembers() {
        Socket s = members;
        members = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            closeMembers();
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
            main.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int newRole) {
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            main.post(() -> handler.onClientRoleChanged(oldRole, newRole));
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int enableAudioQualityIndication(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    /**
     * Fixed to true; the SDK answers from what the device supports.
     */
    public boolean isTextureEncodeSupported() {
        return true;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        return channel != null;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    /**
     * Returns 0 and draws nothing; the SDK renders this uid's video into the canvas view.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }
}
