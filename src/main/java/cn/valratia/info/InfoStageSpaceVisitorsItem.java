/*
 * Holds avatar, nick, uid, rid and isspace strings with plain accessors, plus five VAR_ constants
 * whose text matches those field names.
 */
package cn.valratia.info;

public class InfoStageSpaceVisitorsItem {

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getIsspace() {
		return isspace;
	}

	public void setIsspace(String isspace) {
		this.isspace = isspace;
	}

	public final static  String VAR_AVATAR="avatar";
	public final static  String VAR_NICK="nick";
	public final static  String VAR_UID="uid";
	public final static  String VAR_RID="rid";
	/**
	 * VAR_isspace keeps the field's lowercase spelling in its name, unlike the other four
	 * constants; isspace is stored as text, not as a boolean.
	 */
	public final static  String VAR_isspace="isspace";

	private String avatar;
	private String nick;
	private String uid;
	private String rid;
	private String isspace;
}
