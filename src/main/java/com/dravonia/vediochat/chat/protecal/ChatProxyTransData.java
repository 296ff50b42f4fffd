/*
 * Field-less message whose only behaviour is returning id 1016 from getMsg.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatProxyTransData extends BaseProtecal{

	public final static int MSG=1016;
	
	@Override
	public int getMsg() {
		return MSG;
	}

}
