/*
 * Holds one photo entry's pid, sid, photo_path, description, comments and upload_dt as strings
 * with plain accessors. The six VAR_ constants at the end hold the same names as text.
 */
package cn.valratia.info;

public class InfoStageSpacePhotoDetailListItem {

	private String pid;
	private String sid;
	private String photo_path;
	private String description;
	/**
	 * comments is a single String here, not a collection.
	 */
	private String comments;
	private String upload_dt;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getPhoto_path() {
		return photo_path;
	}

	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getUpload_dt() {
		return upload_dt;
	}

	public void setUpload_dt(String upload_dt) {
		this.upload_dt = upload_dt;
	}

	/**
	 * The constants are declared after the accessors, and each value equals its field name; for
	 * example, VAR_UPLOAD_DT is "upload_dt".
	 */
	public final static String VAR_PID="pid";
	public final static String VAR_SID="sid";
	public final static String VAR_PHOTO_PATH="photo_path";
	public final static String VAR_DESCRIPTION="description";
	public final static String VAR_COMMENTS="comments";
	public final static String VAR_UPLOAD_DT="upload_dt";
}
