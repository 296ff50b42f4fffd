/*
 * Event pairing a received frame's header with its parsed body; the body is null when
 * BaseProtecal.parse does not recognize the message id or the payload was null.
 */
package com.dravonia.vediochat.chat.event;

import com.dravonia.vediochat.chat.logic.BaseProtecal;
import com.dravonia.vediochat.chat.logic.ProtecalHead;

public class EventReciveData
{

	ProtecalHead head;
	BaseProtecal protecal;

	public EventReciveData(ProtecalHead head, BaseProtecal protecal)
	{
		this.head = head;
		this.protecal = protecal;
	}

	public BaseProtecal getProtecal()
	{
		return protecal;
	}

	public ProtecalHead getHead()
	{
		return head;
	}
}
