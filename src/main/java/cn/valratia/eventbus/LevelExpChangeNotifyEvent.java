/*
 * Immutable wrapper that holds one CrsLevelChangeNotify, set in the constructor and exposed only
 * through getNotify.
 */
package cn.valratia.eventbus;

import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;

public class LevelExpChangeNotifyEvent {

	private final CrsLevelChangeNotify notify;

	public LevelExpChangeNotifyEvent(boolean isAudience,
			CrsLevelChangeNotify notify) {
		this.notify = notify;
	}

	public CrsLevelChangeNotify getNotify() {
		return notify;
	}
}
