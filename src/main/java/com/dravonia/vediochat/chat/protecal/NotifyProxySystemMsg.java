/*
 * System notice with message id 1017. getNotifyMsg returns the msg field and getType returns the
 * type, both left at their defaults until assigned.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 代理服务器通知系统消息
 */
public class NotifyProxySystemMsg extends BaseProtecal{

	public final static int MSG=1017;
	
	int type;
	String msg;
	
	@Override
	public int getMsg() {
		return MSG;
	}

	public String getNotifyMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}
	
	

}
