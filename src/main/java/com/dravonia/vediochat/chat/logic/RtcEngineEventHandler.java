/*
 * Bridges Agora RTC engine callbacks onto the default EventBus. Each of the three overridden
 * callbacks wraps its arguments in an EventRtcEngineHandler tagged with a type code and posts it.
 * Every other engine callback keeps the base class behavior. Subscribers can tell the kinds apart
 * only through getType.
 */
package com.dravonia.vediochat.chat.logic;

import com.dravonia.vediochat.chat.event.EventRtcEngineHandler;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

public class RtcEngineEventHandler extends IRtcEngineEventHandler
{

	@Override
	public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed)
	{
		// Type 10 carries the decoded frame size and elapsed time.
		EventRtcEngineHandler eventRtcEngineHandler = new EventRtcEngineHandler(10, uid, width, height, elapsed);
		EventBus.getDefault().post(eventRtcEngineHandler);
	}

	@Override
	public void onUserOffline(int uid, int reason)
	{
		// Type 11 keeps the offline reason, which EventRtcEngineHandler stores without a getter.
		EventRtcEngineHandler eventRtcEngineHandler = new EventRtcEngineHandler(11, uid, reason);
		EventBus.getDefault().post(eventRtcEngineHandler);
	}

	@Override
	public void onUserMuteVideo(int uid, boolean muted)
	{
		// Type 12 carries the muted flag, which subscribers read through isMuted.
		EventRtcEngineHandler eventRtcEngineHandler = new EventRtcEngineHandler(12, uid, muted);
		EventBus.getDefault().post(eventRtcEngineHandler);
	}
}
