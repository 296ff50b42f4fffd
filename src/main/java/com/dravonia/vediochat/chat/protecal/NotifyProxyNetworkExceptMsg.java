/*
 * Network exception notice with message id 1019. Its text field msg is returned by getExceptMsg,
 * not by a getter named after the field.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class NotifyProxyNetworkExceptMsg extends BaseProtecal{

	public final static int MSG=1019;
	
	int type;
	String msg;

	@Override
	public int getMsg() {
		return MSG;
	}
	
	public String getExceptMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}
	
}
