/*
 * Immutable holder for the long id of one user, set at construction.
 */
package cn.valratia.eventbus;

public class RoomUserLeaveEvent {

	private final long userId;

	public RoomUserLeaveEvent(long id) {
		this.userId = id;
	}

	public long getUserId() {
		return userId;
	}
}
