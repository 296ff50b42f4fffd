/*
 * Describes one of a user's videos as a Parcelable bean and derives its playback and cover URLs
 * from user_id and fileseed. Status codes drive isNormal and isDeleted. The parcel constructor and
 * writeToParcel move all eight fields in the same order.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirovio.sina.libcommon.utils.MD5;

public class Video implements IVisableBean, Parcelable {
    private int v_id;
    private int user_id;
    private long fileseed;
    private int sort_index;
    private int status;
    private String video_name;
    private int ccount;
    private int ok_count;
    public Video(){

    }
    /**
     * Only status 11 is normal and only status 3 is deleted; other codes are neither.
     */
    public boolean isNormal(){
        return status==11;
    }
    public int getOk_count() {
        return ok_count;
    }

    public void setOk_count(int ok_count) {
        this.ok_count = ok_count;
    }

    public void setCcount( int ccount) {
        this.ccount = ccount;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }


    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCcount() {
        return ccount;
    }

    public String getVideo_name() {
        return video_name;
    }

    public int getV_id() {
        return v_id;
    }

    public void setV_id(int v_id) {
        this.v_id = v_id;
    }

    public long getFileseed() {
        return fileseed;
    }

    public void setFileseed(long fileseed) {
        this.fileseed = fileseed;
    }

    private static final String URL_CONVER = "http://media.chatapp.example/pic/photo/user/cover/";
    private static final String URL_VIDEO = "http://video.chatapp.example/";
    /**
     * The +"" forces string concatenation instead of numeric addition. With user_id 7 and fileseed
     * 123, the text hashed is 7123 followed by the fixed suffix, not the sum 130. The digest
     * becomes the .mp4 file name under the video base.
     */
    public String getVideoMp4(){
        return URL_VIDEO +MD5.getMD5((user_id+""+fileseed+"MDRDRDJCMDAzQzRDQTIyMEIyNUFCNUZEQjgxREI1Q0M").getBytes())+".mp4";
    }
   /**
    * Uses the same digest scheme with a different fixed suffix, placed under the cover base as a
    * .jpg. It is reached only through getThunderUrl.
    */
   private String getUrl(){
      return URL_CONVER +MD5.getMD5((user_id+""+fileseed+"MjgwNTVBRTlBQzQwNTAzMTAyMTM4ODkxOTM3MDJFNzk").getBytes())+".jpg";
   }
    @Override
    public int id() {
        return getV_id();
    }

    @Override
    public boolean isDeleted() {
        return status==3;
    }

    /**
     * Returns the cover image URL from getUrl, not the video URL.
     */
    @Override
    public String getThunderUrl() {
        return getUrl() ;

    }

    /**
     * Reads the fields in writeToParcel's order; a mismatch would shift every later value.
     */
    protected Video(Parcel in) {
        v_id = in.readInt();
        user_id = in.readInt();
        fileseed = in.readLong();
        sort_index = in.readInt();
        status = in.readInt();
        video_name = in.readString();
        ccount = in.readInt();
        ok_count = in.readInt();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(v_id);
        dest.writeInt(user_id);
        dest.writeLong(fileseed);
        dest.writeInt(sort_index);
        dest.writeInt(status);
        dest.writeString(video_name);
        dest.writeInt(ccount);
        dest.writeInt(ok_count);
    }

    @Override
    public String toString()
    {
        return "Video{" +
                "v_id=" + v_id +
                ", user_id=" + user_id +
                ", fileseed=" + fileseed +
                ", sort_index=" + sort_index +
                ", status=" + status +
                ", video_name='" + video_name + '\'' +
                ", ccount=" + ccount +
                ", ok_count=" + ok_count +
                '}';
    }
}
