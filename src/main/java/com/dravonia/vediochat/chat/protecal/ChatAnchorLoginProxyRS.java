/*
 * Anchor login reply with message id 1004 that exposes a result code and a reason string, both
 * read-only.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatAnchorLoginProxyRS extends BaseProtecal{

	public final static int MSG=1004;
	
	int res;
	
	String reason;
	
	@Override
	public int getMsg() {
		return MSG;
	}

	public int getRes() {
		return res;
	}
	
	public String getReason() {
		return reason;
	}
}
