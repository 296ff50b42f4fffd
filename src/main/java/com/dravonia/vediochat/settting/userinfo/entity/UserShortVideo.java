/*
 * Wraps a user's short-video list reply: a status code and a list of Video beans. Only an int
 * constructor exists, so data stays null until setData is called. Because it is Serializable, each
 * Video in the list must also be serializable for Java serialization of the whole object to
 * succeed.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

import com.dravonia.vediochat.settting.userinfo.beans.Video;

import java.io.Serializable;
import java.util.List;

public class UserShortVideo implements Serializable {

    /**
     * code : 0
     * data : [{"vid":1233708678722711109,"shortID":"6460418894","orderby":109,"title":"","num":0,"status":"0","shootTime":"1516191525","modules_category":"1","modules":"23","labels":"[\"a\",\"b\",\"c\"]","dtm":"2016-05-08 21:05:20"},{"vid":1233708850374726097,"shortID":"6463044147","orderby":97,"title":"短视频拍摄","num":0,"status":"0","shootTime":"1516191525","modules_category":"1","modules":"23","labels":"[\"a\",\"b\",\"c\"]","dtm":"2016-05-08 21:05:20"}]
     */

    private int code;
    /**
     * May be null; callers check it before iterating.
     */
    private List<Video> data;

    public UserShortVideo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public List<Video> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Video> data) {
        this.data = data;
    }

}
