/*
 * Passes audio, video and media-message callbacks from the IMedia interface to the shared
 * instance's _roomMsgCallback, returning 0 when none is set.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.callback.RoomMsgCallback;

import norvitec.iroom.IMedia;

public class Media implements IMedia {
	private final static String TAG = "Media";
	private static Media media;
	/**
	 * Must be assigned on the shared instance for any media data to go anywhere.
	 */
	public RoomMsgCallback _roomMsgCallback;
	

	private Media() {
	}

	public static Media getInstance() {
		if (media == null) {
			media = new Media();
		}
		return media;
	}

	@Override
	public int audio_data_cb(short i_video, byte[] audio_data, int len_audio) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.audio_data_cb(i_video, audio_data, len_audio);
		}
		// Returns 0 whatever the callback does, while the other two methods return the callback's
		// own result.
		return 0;
	}

	@Override
	public int message_cb(short video_user_type, short message_type,
			byte[] message_buffer, int len_message_buffer) {
		if (null != _roomMsgCallback) {
			return _roomMsgCallback.message_cb(video_user_type, message_type,
					message_buffer, len_message_buffer);
		}
		return 0;
	}

	@Override
	public int video_data_cb(short i_video, Object video_data_buffer, int width,
			int height, int get_reset) {
		if (null != _roomMsgCallback) {
			return _roomMsgCallback.video_data_cb(i_video, video_data_buffer,
					width, height, get_reset);
		}
		return 0;
	}

	
	
	
	
}
