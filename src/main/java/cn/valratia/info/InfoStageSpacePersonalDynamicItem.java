/*
 * Holds one entry's type, ispraised, pnum, time, cnum, id and logContent strings, plus a list of
 * InfoStageSpacePersonalDynamicContentItem values, all through plain getters and setters. Counts
 * such as pnum and cnum are kept as strings.
 */
package cn.valratia.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 各舞台用户个人信息与动态。
 *
 */
public class InfoStageSpacePersonalDynamicItem {

	/**
	 * Seven VAR_ constants name every field except logContent, which has none; VAR_CONTENT names
	 * the list field content.
	 */
	public static final String VAR_TYPE = "type";
	public static final String VAR_ISPRAISED = "ispraised";
	public static final String VAR_PNUM = "pnum";
	public static final String VAR_TIME = "time";
	public static final String VAR_CONTENT = "content";
	public static final String VAR_CNUM = "cnum";
	public static final String VAR_ID = "id";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIspraised() {
		return ispraised;
	}

	public void setIspraised(String ispraised) {
		this.ispraised = ispraised;
	}

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCnum() {
		return cnum;
	}

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this item.
	 */
	public List<InfoStageSpacePersonalDynamicContentItem> getContent() {
		return content;
	}

	public void setContent(List<InfoStageSpacePersonalDynamicContentItem> content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String type;
	private String ispraised;
	private String pnum;
	private String time;
	private String cnum;
	private String logContent;
	/**
	 * Starts as an empty list, so getContent returns a non-null list until setContent replaces it.
	 * setContent keeps the caller's list object rather than a copy.
	 */
	private List<InfoStageSpacePersonalDynamicContentItem> content = new ArrayList<InfoStageSpacePersonalDynamicContentItem>();
	private String id;
}
