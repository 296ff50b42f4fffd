/*
 * Event carrying the raw connection state code that ChatLogic receives from its connection
 * callback and posts unchanged.
 */
package com.dravonia.vediochat.chat.event;

public class EventConnectState
{
	//1连接完成
	int state;

	public EventConnectState(int state)
	{
		this.state = state;
	}
}
