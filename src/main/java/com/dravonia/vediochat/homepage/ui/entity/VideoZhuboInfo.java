/*
 * Describes a list of live rooms returned with a string code and message, each room being an
 * AnchorInfo. AnchorInfo holds room, stream, mic-link, family and troop fields and derives states
 * from them. stype picks the room kind, screenType the orientation and micstate the linked-mic
 * state, while bits of anchorState flag game and other kinds. set copies another AnchorInfo's
 * fields into this one, and equality is decided by id.
 */
package com.dravonia.vediochat.homepage.ui.entity;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;

import java.io.Serializable;
import java.util.List;

public class VideoZhuboInfo implements Serializable {

    public String code;
    public String msg;
    public List<AnchorInfo> info;

     public static class AnchorInfo extends VideoAbsInfo implements Serializable {
        public long id;
        public String topic;
        public int stype;
        public String title;
        public String name;
        public String pos;
        public String link_url;
        public int link_state;
        public int link_mic;
        public int link_micstate;
        public String dpic;
        public int aud;
        public int phid;
        public int familyid;
        public String familyname;


        public int roomid;
        public List<RoomIp> ip;
        public String url;
        public String security_url;
        public int nobility;
        public int ret;

        public int screenType;
        public int micstate;
        public int micType;
        public String micUrl;
        public String coverid;
        public String gameName;

        public int regionlimit;
        com.brirovio.sina.libcommon.zhiboentity.UserInfo.Result userInfo;

        public int troopid;
        public String troopname;

        //当前主播类型
        public int anchorState;
        //连麦状态
        public int connectMic;
        public int index;
        UserLevelInfo levelInfo;

        /**
         * Defaults to true. Only the boolean constructor changes it, and set does not copy it.
         */
        public boolean isAnchor = true;

        /**
         * stype 0 marks a room-type entry and stype 2 an audio room; other values match neither
         * check.
         */
        public boolean  isRoomType(){
            return stype ==0;
        }
        public boolean  isAudioRoom(){
            return stype ==2;
        }

        public boolean isHorizen(){
            return  screenType==1;
        }

        /**
         * Tests one bit of anchorState. Flag 9 builds mask 512, so an anchorState of 768, which
         * has bits 8 and 9 set, makes both isSingleMobileGameLive and isDoubleMobileGameLive true.
         */
        private boolean isByteSet(int flag) {
            return (anchorState & (1 << flag)) == (1 << flag);
        }

        /**
         * Reads micstate, not the connectMic field; micstate 3 is the only value reported as
         * connected.
         */
        public boolean isConnectMic(){
            return micstate==3;
        }
        /**
         * True when bit 8 or bit 9 of anchorState is set.
         */
        public boolean isGameRoom() {
            return isSingleMobileGameLive() || isDoubleMobileGameLive();
        }

        public int getMicType() {
            return micType;
        }

        public boolean isDoubleMobileGameLive() {
            return isByteSet(9);
        }

        public boolean isGameFish() {
            return  isByteSet(0);
        }

        public boolean isLianghao() {
            return  isByteSet(7);
        }

        public boolean isSingleMobileGameLive() {
            return  isByteSet(8);
        }
        /**
         * Returns security_url, not the url field, so the url set by the long constructor is not
         * what this getter returns.
         */
        public String getUrl(){
            return security_url;
        }
        public class SearchUserInfo{

            public int isGuan;
            public   String user_id;
            public String nick_nm;
            public String photo_num;

            public int getIsGuan() {
                return isGuan;
            }

            public void setIsGuan(int isGuan) {
                this.isGuan = isGuan;
            }
        }

        /**
         * Non-static inner class. port and isp are signed shorts, so they hold values from -32768
         * to 32767.
         */
        public class RoomIp implements Serializable{
            public String ip;
            public short port;
            public short isp;
            public int property;
        }

        /**
         * Sets the inherited entyType to 0; the other constructors do not assign it.
         */
        public AnchorInfo() {
            this.entyType = 0;
        }

        /**
         * Fills only the listed fields. Mic, screen, level and user fields keep their defaults,
         * and isAnchor stays true.
         */
        public AnchorInfo(int familyid, String familyname, long id, String name, String title, int aud, int phid, int roomid, int stype, String topic, String pos, String dpic, List<RoomIp> ip, String url) {

            this.familyid = familyid;
            this.familyname = familyname;
            this.id = id;
            this.name = name;
            this.title = title;
            this.aud = aud;
            this.phid = phid;
            this.roomid = roomid;
            this.stype = stype;
            this.topic = topic;
            this.pos = pos;
            this.dpic = dpic;
            this.ip = ip;
            this.url = url;
        }

        public AnchorInfo(boolean isAnchor) {
            this.isAnchor = isAnchor;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality rests on id alone. The argument is cast directly, so it must be an
            // AnchorInfo.
            AnchorInfo anchorInfo = (AnchorInfo) obj;
            return anchorInfo.id == this.id;
        }

        @Override
        public int hashCode() {
            return this.roomid;
        }

        @Override
        public String toString() {
            return "AnchorInfo{" +
                    "familyid=" + familyid +
                    "familyname=" + familyname +
                    "micstate=" + micstate +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", aud='" + aud + '\'' +
                    ", phid=" + phid +
                    ", roomid='" + roomid + '\'' +
                    ", stype=" + stype +
                    ", topic='" + topic + '\'' +
                    ", pos='" + pos + '\'' +
                    ", dpic='" + dpic + '\'' +
                    ", ip=" + ip +
                    '}';
        }

        /**
         * Overwrites this room's fields from info. The ip list, levelInfo and userInfo are shared
         * by reference, not copied. Fields not assigned here, such as anchorState, connectMic,
         * micType, nobility, ret, regionlimit, index and isAnchor, keep their current values.
         */
        public void set(AnchorInfo info) {
            this.ip = info.ip;
            this.id = info.id;
            this.name = info.name;
            this.title = info.title;
            this.aud = info.aud;
            this.phid = info.phid;
            this.roomid = info.roomid;
            this.familyid = info.familyid;
            this.familyname = info.familyname;
            this.stype = info.stype;
            this.topic = info.topic;
            this.pos = info.pos;
            this.dpic = info.dpic;
            this.micstate = info.micstate;
            this.levelInfo = info.levelInfo;
            this.userInfo = info.userInfo;
            this.url = info.url;

            try {
                this.gameName = info.gameName;
                this.coverid = info.coverid;
                this.screenType = info.screenType;
                this.troopid=info.troopid;
                this.troopname=info.troopname;
            } catch (Exception e) {
            }
            try {
                //视频连麦
                this.link_url = info.link_url;
                this.link_mic = info.link_mic;
                this.link_state = info.link_state;
                this.link_micstate = info.link_micstate;
                this.security_url = info.security_url;
            } catch (Exception e) {

            }
        }

        public com.brirovio.sina.libcommon.zhiboentity.UserInfo.Result getUserInfo() {
            return userInfo;
        }

        public UserLevelInfo getLevelInfo() {
            return this.levelInfo;
        }

    }
}
