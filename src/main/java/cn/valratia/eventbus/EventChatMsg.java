/*
 * Wraps one InfoMsg, set in the constructor and read through getMsg.
 */
package cn.valratia.eventbus;

import com.brirovio.sina.libcommon.info.InfoMsg;

public class EventChatMsg {

	// 普通消息
	InfoMsg msg;

	public EventChatMsg(InfoMsg msg) {
		this.msg = msg;
	}

	public InfoMsg getMsg() {
		return msg;
	}
}
