/*
 * System error notice with message id 1018 that holds a type and a text. getErrMsg returns the msg
 * field, which is null unless assigned.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 代理服通知客户端系统错误信息
 * 主播：Proxy->Anchor
 * 用户：Proxy->User
 *
 */
public class NotifyProxySystemErrMsg extends BaseProtecal{

	public final static int MSG=1018;
	
	int type;
	String msg;

	@Override
	public int getMsg() {
		return MSG;
	}

	public String getErrMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}
	
}
