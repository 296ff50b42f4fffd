/*
 * Immutable holder for one connected flag, fixed when the object is built.
 */
package cn.valratia.eventbus;

public class EventConnectMic {

	private final boolean connected;

	public EventConnectMic(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}
}
