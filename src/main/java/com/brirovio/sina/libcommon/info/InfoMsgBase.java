/*
 * Holds the fields every message shares (owner uid, timestamp, UUID id, read and show-time flags)
 * through plain getters and setters with no checks; InfoMsg builds on it.
 */
package com.brirovio.sina.libcommon.info;

import java.util.UUID;

public class InfoMsgBase {
	private long uid;
	private long time;
	private UUID id;
	private boolean isShowTime;
	private boolean isRead;
	public UUID getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	public boolean isRead() {
		return isRead;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
