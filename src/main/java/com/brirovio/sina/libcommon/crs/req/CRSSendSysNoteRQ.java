/*
 * Request that pushes a system note into a room, pairing a target group with a message type,
 * content, recipient ids and the operator's uid. The public constants list the codes used for
 * target and type, and the message code is 0x163D.
 */
package com.brirovio.sina.libcommon.crs.req;

public class CRSSendSysNoteRQ
{
	public static int CRS_MSG	=	0x163D;//5693

	private int target;		// 目标人群
	// 推送提示：
	public static final int ALL_IN_ROOM = 0;
	public static final int ONLY_ANCHOR = 7;
	public static final int SOMEONE_OR_MORE = 8;

	private int type;		// 信息类型
	// 推送消息类型：
	public static final int TYPE_GUIDING 		= 0;	// 引导语
	public static final int TYPE_GUIDING_UBB 	= 1;	// 引导语 uuBB
	public static final int TYPE_PIAO			= 2;	// 飘屏：
	public static final int TYPE_PIAO_UBB		= 3;	// 飘屏 uuBB

	private String content;		// 消息内容,根据 type 定

	/**
	 * The array is stored and returned by reference, so a caller changing it after construction
	 * changes what this request carries.
	 */
	private long[] recipients;		// 接收人，根据 target 定

	private long uid;		// 操作人

	public CRSSendSysNoteRQ()
	{
	}

	public CRSSendSysNoteRQ(
			int target,
			int type,
			String content,
			long[] recipients,		// 接收人，根据 target 定
			long uid)
	{
		this.target	= target;
		this.type = type;
		this.content = content;
		this.recipients = recipients;
		this.uid = uid;
	}

	/**
	 * Static, so the code can be read without an instance.
	 */
	public static int getCrsMsg() {
		return CRS_MSG;
	}

	public String getContent() {
		return content;
	}

	public long[] getRecipients() {
		return recipients;
	}

	public int getTarget() {
		return target;
	}

	public int getType() {
		return type;
	}

	public long getUid() {
		return uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRecipients(long[] recipients) {
		this.recipients = recipients;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
