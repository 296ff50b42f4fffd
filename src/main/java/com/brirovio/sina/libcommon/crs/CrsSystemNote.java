/*
 * A system note with code 5667; its constructor fills the inherited type and content and leaves
 * subtype at 0.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsSystemNote extends CrsSystemNoteBase {

	public static final int CRS_MSG = 5667;

	/** htmlcode & android 色值 */
	public static final int TYPE_0 = 0;

	public CrsSystemNote() {

	}

	public CrsSystemNote(int type, String content) {
		this.type = type;
		this.content = content;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}


}
