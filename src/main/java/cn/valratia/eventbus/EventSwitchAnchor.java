/*
 * Records a move from oldIndex to newIndex, together with an integer mode and the AnchorInfo
 * involved. All four values are set only in the constructor, but the fields are package-private,
 * so code in the same package can still change them.
 */
package cn.valratia.eventbus;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

public class EventSwitchAnchor {

	int oldIndex, newIndex;
	int mode;

	ZhuboInfo.AnchorInfo anchorInfo;

	public EventSwitchAnchor(int oldIndex, int newIndex, int mode,
			ZhuboInfo.AnchorInfo anchorInfo) {
		this.oldIndex = oldIndex;
		this.newIndex = newIndex;
		this.mode = mode;
		this.anchorInfo = anchorInfo;
	}

	public com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo getAnchorInfo() {
		return anchorInfo;
	}

	public int getOldIndex() {
		return oldIndex;
	}

	public int getMode() {
		return mode;
	}

	public int getNewIndex() {
		return newIndex;
	}
}
