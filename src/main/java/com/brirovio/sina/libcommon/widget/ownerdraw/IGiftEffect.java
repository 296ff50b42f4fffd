package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;

import com.brirovio.sina.libcommon.info.InfoGiftNotify;

public interface IGiftEffect {
	/**
	 * Returns whether playback of the given notification was started; the caller decides what to
	 * do on false.
	 */
	public boolean play(Context ctx, InfoGiftNotify _notify);
	
	public void setGiftType(boolean playOnlyMp3);
	
	//静音控制
	public void setMuted(boolean _muted);
	
	public void setPaused(boolean _paused);

	public void stop();
	public void release();

	/** Marks the view as shown inside the video chat; views without a chat layout ignore it. */
	default void setChatView(boolean chatView) {
	}
}
