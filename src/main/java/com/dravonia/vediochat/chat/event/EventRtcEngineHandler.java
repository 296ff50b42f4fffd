/*
 * Event describing one RTC engine callback, where type tells which fields were filled. Each
 * constructor sets only the fields for its kind and leaves the others at zero or false.
 */
package com.dravonia.vediochat.chat.event;

public class EventRtcEngineHandler
{
	// 10首次解码回调
	// 11用户离线回调
	// 12用户摄像头关闭or开启回调
	private int type;
	private int uid;
	private int reason;
	private int width;
	private int height;
	private int elapsed;
	private boolean muted;

	/**
	 * Used for user-offline events (type 11); width, height, elapsed and muted stay at their
	 * defaults.
	 */
	public EventRtcEngineHandler(int type, int uid, int reason)
	{
		this.type = type;
		this.uid = uid;
		this.reason = reason;
	}

	/**
	 * Used for first-frame decode events (type 10); reason stays zero and muted false.
	 */
	public EventRtcEngineHandler(int type, int uid, int width, int height, int elapsed)
	{
		this.type = type;
		this.uid = uid;
		this.width = width;
		this.height = height;
		this.elapsed = elapsed;
	}

	/**
	 * Used for camera on/off events (type 12); the other numeric fields stay zero.
	 */
	public EventRtcEngineHandler(int type, int uid, boolean muted)
	{
		this.type = type;
		this.uid = uid;
		this.muted = muted;
	}

	public int getType()
	{
		return type;
	}

	public int getUid()
	{
		return uid;
	}

	public boolean isMuted()
	{
		return muted;
	}
}
