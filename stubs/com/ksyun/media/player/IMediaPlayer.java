// Stand-in for the KSYun player SDK (com.ksyun.media.player; the real player is native): the player callbacks the app uses.
package com.ksyun.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
