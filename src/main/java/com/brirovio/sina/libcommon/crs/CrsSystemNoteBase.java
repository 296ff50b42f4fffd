/*
 * Shared holder for system notes, with content, type and subtype behind plain accessors. It
 * defines no getMsg, so each subclass supplies its own code: 5667 and 5669 in the two shown.
 */
package com.brirovio.sina.libcommon.crs;

/**系统消息，用于显示NOTE TYPE：－1主播开始推流－2主播停止推流－3主播停止直播 type=0, +subtype*/
public abstract class CrsSystemNoteBase extends CRSBase {
	/** 内容 */
	String content;

	/** 公告类型 */
	int type;
	/** 公告子类型 */
	int subtype;

	public String getContent() {
		return content;
	}

	public int getSubtype() {
		return subtype;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setType(int type) {
		this.type = type;
	}
}
