/*
 * Event whose three values are fixed at construction and only read by whoever handles it.
 */
package cn.valratia.eventbus;

/**
 * Asks the room to open its gift panel with this user as the receiver.
 */
public class EventReceiver {

	private final long userId;
	private final String userName;
	private final int photoNum;

	public EventReceiver(long userId, String userName, int photoNum) {
		this.userId = userId;
		this.userName = userName;
		this.photoNum = photoNum;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getPhotoNum() {
		return photoNum;
	}
}
