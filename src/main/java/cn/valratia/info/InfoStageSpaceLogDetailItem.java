/*
 * Plain holder of twelve string values for one entry: cid, a user, a reply_uid user, content,
 * comment_dt and a space user, with nick and avatar fields where present. Each field has a VAR_
 * constant whose text equals the field name, plus a getter and a setter that only read or assign.
 * It has the same fields and constant texts as InfoStageSpacePhotoDetailItem.
 */
package cn.valratia.info;

/**
 * 各舞台用户空间详情信息
 *
 */
public class InfoStageSpaceLogDetailItem {


    /**
     * The constants are listed in a different order from the fields, so match them by value; for
     * example, VAR_SPACE_USER_AVATAR is "space_user_avatar" for the field space_user_avatar.
     * Renaming a field breaks this one-to-one match unless its constant changes with it.
     */
    public static final String VAR_COMMENT_DT = "comment_dt";
    public static final String VAR_SPACE_USER_AVATAR = "space_user_avatar";
    public static final String VAR_REPLY_UID_NICK = "reply_uid_nick";
    public static final String VAR_USER_NICK = "user_nick";
    public static final String VAR_CID = "cid";
    public static final String VAR_USER_ID = "user_id";
    public static final String VAR_CONTENT = "content";
    public static final String VAR_REPLY_UID_AVATAR = "reply_uid_avatar";
    public static final String VAR_USER_AVATAR = "user_avatar";
    public static final String VAR_SPACE_USER_ID = "space_user_id";
    public static final String VAR_REPLY_UID = "reply_uid";
    public static final String VAR_SPACE_USER_NICK = "space_user_nick";


    /**
     * Every field is a String that starts as null, including the ids and comment_dt, so no number
     * or date parsing happens in this class.
     */
    private String cid;
    private String user_id;
    private String user_nick;
    private String user_avatar;
    /**
     * reply_uid_nick and reply_uid_avatar, declared further down, are separate fields; nothing
     * here keeps them in step with reply_uid.
     */
    private String reply_uid;
    private String content;
    private String comment_dt;
    private String space_user_nick;
    private String space_user_avatar;
    private String reply_uid_nick;
    private String reply_uid_avatar;
    private String space_user_id;


    /**
     * Getters are grouped before setters here, while InfoStageSpacePhotoDetailItem places them in
     * pairs; both expose the same twelve fields.
     */
    public String getCid() {
        return cid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public String getContent() {
        return content;
    }

    public String getComment_dt() {
        return comment_dt;
    }

    public String getSpace_user_nick() {
        return space_user_nick;
    }

    public String getSpace_user_avatar() {
        return space_user_avatar;
    }

    public String getReply_uid_nick() {
        return reply_uid_nick;
    }

    public String getReply_uid_avatar() {
        return reply_uid_avatar;
    }

    public String getSpace_user_id() {
        return space_user_id;
    }

    /**
     * Setters assign without checks, so null or empty strings are stored as given.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_dt(String comment_dt) {
        this.comment_dt = comment_dt;
    }

    public void setSpace_user_nick(String space_user_nick) {
        this.space_user_nick = space_user_nick;
    }

    public void setSpace_user_avatar(String space_user_avatar) {
        this.space_user_avatar = space_user_avatar;
    }

    public void setReply_uid_nick(String reply_uid_nick) {
        this.reply_uid_nick = reply_uid_nick;
    }

    public void setReply_uid_avatar(String reply_uid_avatar) {
        this.reply_uid_avatar = reply_uid_avatar;
    }

    public void setSpace_user_id(String space_user_id) {
        this.space_user_id = space_user_id;
    }
}
