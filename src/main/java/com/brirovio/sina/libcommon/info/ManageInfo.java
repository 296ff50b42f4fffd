/*
 * Holds a management record (type, level, target id) and turns its level into an identity flag
 * through getIdentiyPostion.
 */
package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

public class ManageInfo implements Serializable {

	public int miType;

	public int miLevel;

	public long miObjId;

	public int getMiType() {
		return miType;
	}

	/**
	 * Maps miLevel to a single-bit mask: 80 gives 32 only when nID equals miObjId, 220 gives 64,
	 * 230 gives 128, 240 gives 256, and any other level gives 0. Example: with miLevel 80 and
	 * miObjId 7, nID 7 gives 32 and nID 8 gives 0.
	 */
	public long getIdentiyPostion(long nID) {
		long identiyMask = 0;
		switch (miLevel) {
		case 80:
			if (nID == getMiObjId()) {
				identiyMask = 32;
			}
			break;
		case 220:
			identiyMask = 64;
			break;
		case 230:
			identiyMask = 128;
			break;
		case 240:
			identiyMask = 256;
			break;
		default:
			break;
		}

		return identiyMask;

	}

	public void setMiType(int type) {
		this.miType = type;
	}

	public int getMiLevel() {
		return miLevel;
	}

	public void setMiLevel(int level) {
		this.miLevel = level;
	}

	public long getMiObjId() {
		return miObjId;
	}

	public void setMiObjId(long objId) {
		this.miObjId = objId;
	}

}
