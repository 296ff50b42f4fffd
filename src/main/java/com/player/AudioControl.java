/*
 * Mutes and unmutes the music audio stream through the system AudioManager, choosing the call by
 * API level, with a lazily created shared instance available from getInstance.
 */
package com.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioControl {

	private final AudioManager mgr;
	static AudioControl sAudioControl;

	/**
	 * Only the first call creates the instance, so any Context passed on later calls is ignored.
	 */
	public static AudioControl getInstance(Context context) {
		if (sAudioControl == null) {
			sAudioControl = new AudioControl(context);
		}
		return sAudioControl;
	}

	public AudioControl(Context context) {
		mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void closeAudio() {
		// From API 23 (M) the mute is applied as a volume adjustment, while older levels fall back
		// to setStreamMute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_MUTE,512);
		}else {
			mgr.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

	public void openAudio() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_UNMUTE,512);
		}else{
			mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
	}
}
