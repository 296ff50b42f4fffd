/*
 * Immutable event holding one busy flag, set at construction and read back through isBusy.
 */
package com.dravonia.vediochat.chat.event;

public class EventBusy
{
	private boolean busy;

	public EventBusy(boolean busy)
	{
		this.busy = busy;
	}

	public boolean isBusy()
	{
		return busy;
	}
}
