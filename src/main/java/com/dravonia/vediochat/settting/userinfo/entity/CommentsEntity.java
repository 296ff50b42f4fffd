/*
 * Models a comment-list reply: a status code, a message, a count and a list of CommentBean rows.
 * Each row carries long ids for the comment, its parent comment, the video, the video's owner and
 * the author, along with the text, a time string, a nickname and a photo count. Instances are
 * filled through setters or the no-arg constructor, so any field may be missing.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

import java.util.List;

public class CommentsEntity {

    /**
     * code : 0
     * msg : ok
     * num : 2
     * comment : [{"cid":1230292298623446092,"fcid":0,"vid":1230292544984994975,"vuid":1230292485798834067,"uid":1230292485798834067,"content":"1111110114141","cTime":"2018-03-02 17:30:17","photoNum":6},{"cid":1230292301528838447,"fcid":0,"vid":1230292544984994975,"vuid":1230292485798834067,"uid":1230292485798834067,"content":"00000","cTime":"2018-03-02 17:31:26","photoNum":6}]
     */

    private int code;
    private String msg;
    /**
     * Stored apart from the list; nothing here keeps num equal to comment.size().
     */
    private int num;
    /**
     * Null until set; the int constructor sets only code.
     */
    private List<CommentBean> comment;

    public CommentsEntity() {
    }

    public CommentsEntity(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getMsg() {
        return msg;
    }

    public int getNum() {
        return num;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static class CommentBean {
        /**
         * cid : 1230292298623446092
         * fcid : 0
         * vid : 1230292544984994975
         * vuid : 1230292485798834067
         * uid : 1230292485798834067
         * content : 1111110114141
         * cTime : 2018-03-02 17:30:17
         * photoNum : 6
         */

        private long cid;
        private long fcid;
        private long vid;
        private long vuid;
        private long uid;
        private String content;
        /**
         * Kept as the raw time text; no date parsing is done here.
         */
        private String cTime;
        /**
         * Not in the sample above, so it may stay null.
         */
        private String nickName;
        private int photoNum;

        public String getCTime() {
            return cTime;
        }

        public long getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public long getFcid() {
            return fcid;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPhotoNum() {
            return photoNum;
        }

        public long getUid() {
            return uid;
        }

        public long getVid() {
            return vid;
        }

        public long getVuid() {
            return vuid;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFcid(long fcid) {
            this.fcid = fcid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhotoNum(int photoNum) {
            this.photoNum = photoNum;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public void setVuid(long vuid) {
            this.vuid = vuid;
        }
    }
}
