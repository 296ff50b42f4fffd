/*
 * Immutable holder for one on-mic flag set at construction.
 */
package cn.valratia.eventbus;

public class EventUserOnMic {

	private final boolean onMic;

	public EventUserOnMic(boolean onMic) {
		this.onMic = onMic;
	}

	public boolean isOnMic() {
		return onMic;
	}
}
