/*
 * Holds the server's reply to posting a comment: a status code, the new comment's id and a
 * message. The int constructor sets only the code, leaving cid at 0 and message null.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

public class CommentSendResultEntity {

    /**
     * code : 0
     * cid : 2222222222
     * message : 评论发表成功
     */

    private int code;
    /**
     * Kept as long because comment ids can exceed the int range.
     */
    private long cid;
    private String message;

    public CommentSendResultEntity() {
    }

    public CommentSendResultEntity(int code) {
        this.code = code;
    }

    public long getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
