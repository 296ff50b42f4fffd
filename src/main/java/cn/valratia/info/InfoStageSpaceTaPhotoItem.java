/*
 * Has the same shape as InfoStageSpacePhotoDetailListItem, except that aid takes the place of sid:
 * six string fields with plain accessors and six VAR_ constants.
 */
package cn.valratia.info;

public class InfoStageSpaceTaPhotoItem {

	private String pid;
	private String aid;
	private String photo_path;
	private String description;
	private String comments;
	private String upload_dt;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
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
	 * Two constant names differ from their fields: VAR_PHOTO_ID holds "pid" and VAR_ALBUM_ID holds
	 * "aid". The rest follow their field; for example, VAR_PHOTO_PATH is "photo_path".
	 */
	public final static  String VAR_PHOTO_ID="pid";
	public final static  String VAR_ALBUM_ID="aid";
	public final static  String VAR_PHOTO_PATH="photo_path";
	public final static  String VAR_DESCRIPTION="description";
	public final static  String VAR_COMMENTS="comments";
	public final static  String VAR_UPLOAD_DT="upload_dt";
}
