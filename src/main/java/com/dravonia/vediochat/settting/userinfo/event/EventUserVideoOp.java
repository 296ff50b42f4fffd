/*
 * Event for short-video operations, built through static factories that each set a type code and
 * the fields that code uses: 0 is a video plus code, 1 a deleted id, 3 a count, 4 or 5 a liked id,
 * 6 comments plus page, 7 and 8 a result code, and 9 a follow result. Subscribers switch on
 * getType and read only the matching getters. Fields a factory leaves unset keep their defaults of
 * null or 0.
 */
package com.dravonia.vediochat.settting.userinfo.event;

import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.beans.VideoDelete;
import com.dravonia.vediochat.settting.userinfo.entity.CommentsEntity;
import com.dravonia.vediochat.settting.userinfo.entity.FollowResultEntity;

public class EventUserVideoOp {
    private int type;
    private Video video;
    private int count;
    private long id;

    public int getCode() {
        return code;
    }

    private int code;

    public CommentsEntity getComments() {
        return comments;
    }

    private CommentsEntity comments;

    public FollowResultEntity getFollowResult() {
        return followResult;
    }

    private FollowResultEntity followResult;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getPage() {
        return page;
    }

    private int page;

    public Video getVideo() {
        return video;
    }

    public static EventUserVideoOp ofVideo(Video video, int code) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 0;
        event.video = video;
        event.code = code;
        return event;
    }

    /**
     * Only the id is taken from the VideoDelete; the object itself is not kept.
     */
    public static EventUserVideoOp ofVideoDelete(VideoDelete videoDelete) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 1;
        event.id = videoDelete.getId();
        return event;
    }

    public static EventUserVideoOp ofCount(int count) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 3;
        event.count = count;
        return event;
    }

    /**
     * Status 1 gives type 4 and status 2 gives type 5; for any other status the type stays 0, the
     * same code ofVideo uses.
     */
    public static EventUserVideoOp ofLikeChange(int type, int status, long id) {
        EventUserVideoOp event = new EventUserVideoOp();
        if(status == 1){
            event.type = 4;
        }else if(status == 2){
            event.type = 5;
        }
        event.id = id;
        return event;
    }

    /**
     * page is the page number these comments answer; CommentsDialog clears its shown list when it
     * is 0 and appends otherwise.
     */
    public static EventUserVideoOp ofComments(CommentsEntity comments, int page) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 6;
        event.comments = comments;
        event.page = page;
        return event;
    }

    public static EventUserVideoOp ofCommentResult(int code) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 7;
        event.code = code;
        return event;
    }

    public static EventUserVideoOp ofStatus(int code) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 8;
        event.code = code;
        return event;
    }

    public static EventUserVideoOp ofFollow(FollowResultEntity result) {
        EventUserVideoOp event = new EventUserVideoOp();
        event.type = 9;
        event.followResult = result;
        return event;
    }
}
