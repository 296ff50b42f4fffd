/*
 * Carries a response code, message and list of AnchorInfo entries, and moves them through an
 * Android Parcel. Each AnchorInfo writes its parent's fields first, then its own in a fixed order
 * that its Parcel constructor reads back in the same order, so a field added to one must be added
 * at the same place in the other. AnchorInfo decodes stype, screenType and anchorVer by value and
 * anchorState by bit tests, and set copies a chosen subset of another entry into this one.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirovio.sina.libcommon.info.UserLevelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuboInfo implements Serializable,Parcelable{

    public String code;
    public String msg;
    public List<AnchorInfo> info;
    
	/**
	 * Reads code, msg and the list in the order writeToParcel wrote them; a list written as null
	 * comes back null.
	 */
	protected ZhuboInfo(Parcel in) {
		code = in.readString();
		msg = in.readString();
		info = in.createTypedArrayList(AnchorInfo.CREATOR);
	}

	/**
	 * Android looks up this static field to rebuild ZhuboInfo objects from a Parcel.
	 */
	public static final Creator<ZhuboInfo> CREATOR = new Creator<ZhuboInfo>() {
		@Override
		public ZhuboInfo createFromParcel(Parcel in) {
			return new ZhuboInfo(in);
		}
		@Override
		public ZhuboInfo[] newArray(int size) {
			return new ZhuboInfo[size];
		}
	};

    public ZhuboInfo() {

    }
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
		dest.writeTypedList(info);
	}

	/**
	 * Static, so its CREATOR can build instances without an enclosing ZhuboInfo; its Parcel data
	 * begins with whatever the parent's super(in) and super.writeToParcel handle.
	 */
	public static class AnchorInfo extends AbsInfo {

		/**
		 * Non-static inner class, so an instance needs an enclosing AnchorInfo.
		 */
		public class SearchUserInfo {
			public String user_id;
			public String nick_nm;
			public String photo_num;

			public int getIsGuan() {
				return isGuan;
			}

			public void setIsGuan(int isGuan) {
				this.isGuan = isGuan;
			}

			public int isGuan;
		}

		/**
		 * Non-static inner class; the ip list of AnchorInfo holds these and is parceled with
		 * writeList and readList.
		 */
		public class RoomIp implements Serializable {
			public String ip;
	        public int property;
	        public short port;
	        public short isp;

	    }
		public boolean isAnchor;
		public int familyid;
		public String familyname;
		public long id;
		public String name;
		public String title;
		public int aud;
		public int phid;
		public int roomid;
		public int stype;
		public String topic;
		public String pos;
		public String dpic;
		public List<RoomIp> ip;
		public String url;
		public String micUrl;
		public int regionlimit;
		public int ret;
		public int nobility;
		
		public int index;
		public int micstate;
		/**
		 * Bit flags tested through isByteSet; the checks below use bits 0, 7, 8, 9, 15 and 16.
		 */
		public int anchorState;
		public int micType;
		public int connectMic;
		public String gameName;
		public String coverid;
		public int troopid;
		public int screenType;
		public String troopname;
		public int gameState;
		public int link_state;
		public int link_mic;
		public int link_micstate;
		public String link_url;
		public String security_url;
		
		
		public String anchorCountry;
		public String anchorLanguage;
		int anchorVer;
	
		/**
		 * Both are parceled with writeSerializable, whose parameter type makes UserLevelInfo and
		 * UserInfo.Result Serializable; set shares them by reference.
		 */
		UserLevelInfo levelInfo;
		UserInfo.Result userInfo;
	
		public int getMicType() {
			return micType;
		}
		/**
		 * Returns security_url, not the url field.
		 */
		public String getUrl() {
			return security_url;
		}

		/**
		 * Also sets the inherited entyType to 0, which the other constructors leave alone.
		 */
		public AnchorInfo() {
			isAnchor = true;
			entyType = 0;
		}
		
		public AnchorInfo(boolean isAnchor) {
			this.isAnchor = isAnchor;
		}
	
		/**
		 * Fills the listing fields and marks the entry as an anchor; the state, link, game and
		 * level fields keep their defaults.
		 */
		public AnchorInfo(int familyid, String familyname, long id, String name,
						  String title, int aud, int phid, int roomid, int stype, String topic,
						  String pos, String dpic, List<RoomIp> ip, String url) {
			super();
			isAnchor = true;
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
	
		/**
		 * Two entries are equal when their long id fields match; all other fields are ignored.
		 */
		@Override
		public boolean equals(Object o) {
			return id == ((AnchorInfo) o).id;
		}
	
		@Override
		public int hashCode() {
			return roomid;
		}
	
		/**
		 * True when either micstate or link_micstate equals 3; for example, micstate 0 with
		 * link_micstate 3 gives true.
		 */
		public boolean isConnectMic() {
			return micstate == 3 || link_micstate == 3;
		}
	
		/**
		 * Copies by assignment, so the ip list and the level and user objects become shared with
		 * the source. micType, micUrl, connectMic, regionlimit, ret, nobility, index, anchorState,
		 * isAnchor, anchorVer, anchorCountry and anchorLanguage keep this entry's values. A null
		 * argument throws NullPointerException on the first line.
		 */
		public void set(AnchorInfo anchorInfo) {
			this.ip = anchorInfo.ip;
			this.id = anchorInfo.id;
			this.name = anchorInfo.name;
			this.title = anchorInfo.title;
			this.aud = anchorInfo.aud;
			this.phid = anchorInfo.phid;
			this.roomid = anchorInfo.roomid;
			this.familyid = anchorInfo.familyid;
			this.familyname = anchorInfo.familyname;
			this.stype = anchorInfo.stype;
			this.topic = anchorInfo.topic;
			this.pos = anchorInfo.pos;
			this.dpic = anchorInfo.dpic;
			this.micstate = anchorInfo.micstate;
			this.levelInfo = anchorInfo.levelInfo;
			this.userInfo = anchorInfo.userInfo;
			this.url = anchorInfo.url;

			this.gameState = anchorInfo.gameState;

			try {
				this.gameName = anchorInfo.gameName;
				this.coverid = anchorInfo.coverid;
				this.screenType = anchorInfo.screenType;
				this.troopid = anchorInfo.troopid;
				this.troopname = anchorInfo.troopname;				
			} catch (Exception e) {

			}
			
			try {
				this.link_url = anchorInfo.link_url;
				this.link_mic = anchorInfo.link_mic;
				this.link_state = anchorInfo.link_state;
				this.link_micstate = anchorInfo.link_micstate;
				this.security_url = anchorInfo.security_url;
			} catch (Exception e) {

			}
		}
	
		/**
		 * Covers only the listing fields up to ip; the state, game, link and level fields are not
		 * printed.
		 */
		@Override
		public String toString() {
			return "AnchorInfo{familyid="+familyid+"familyname="+familyname+"micstate="+micstate+"id=" + id + ", name='" + name + '\'' + ", title='" + title + '\'' + ", aud='" + aud + '\'' + ", phid=" + phid + ", roomid='" + roomid + '\''
					+ ", stype=" + stype + ", topic='" + topic + '\'' + ", pos='" + pos + '\''
					+ ", dpic='" + dpic + '\'' + ", ip=" + ip + '}';
		}




		/**
		 * Tests one bit of anchorState: offset 8 builds mask 256, so anchorState 384 (bits 7 and 8
		 * set) gives true, as it does for offset 7.
		 */
		private boolean isByteSet(int offset) {
			int val = 1 << offset;
			return ((anchorState & val) == val) ? true : false;
		}
	
		/**
		 * isRoomType checks stype 0 and isAudioRoom checks stype 2; any other stype makes both
		 * false.
		 */
		public boolean isRoomType() {
			return this.stype == 0;
		}
		
		public boolean isAudioRoom() {
			return this.stype == 2;
		}
	
		/**
		 * True when bit 8 or bit 9 of anchorState is set; for example, anchorState 512 gives true.
		 */
		public boolean isGameRoom() {
			return isSingleMobileGameLive() || isDoubleMobileGameLive();
		}

		public boolean isHorizen() {
			return screenType == 1 ;
		}


		/**
		 * Reads the package-private anchorVer; any non-zero value counts.
		 */
		public boolean isIneternational() {
			return anchorVer != 0;
		}

		public boolean isLianghao() {
			return isByteSet(7);
		}
		
		public boolean isRoomLocked() {
			return isByteSet(15);
		}
	
	
		public boolean isDoubleMobileGameLive() {
			return isByteSet(9);
		}
	
		public boolean isSingleMobileGameLive() {
			return isByteSet(8);
		}
		
		public boolean isGameFish() {
			return isByteSet(0);
		}
	
		public boolean isGuiZuRoom() {
				
				return isByteSet(16);
		}
		
		public UserLevelInfo getLevelInfo() {
			return levelInfo;
		}
	
		public int getGameState() {
			return gameState;
		}
	
		public void setGameState(int gameState) {
			this.gameState = gameState;
		}
	
		public UserInfo.Result getUserInfo() {
			return userInfo;
		}
	
		/**
		 * Must read in exactly the order writeToParcel writes; the parent's fields come first
		 * through super(in).
		 */
		protected AnchorInfo(Parcel in) {
			super(in);
			isAnchor = true;
			familyid = in.readInt();
			familyname = in.readString();
			id = in.readLong();
			name = in.readString();
			title = in.readString();
			aud = in.readInt();
			phid = in.readInt();
			roomid = in.readInt();
			stype = in.readInt();
			topic = in.readString();
			pos = in.readString();
			dpic = in.readString();
			// The list is created empty and then filled by readList, so ip is never null after
			// unparceling, even if it was null when written.
			ip = new ArrayList<>();
			in.readList(ip,RoomIp.class.getClassLoader());
			url = in.readString();
			micstate = in.readInt();
			micType = in.readInt();
			micUrl = in.readString();
			connectMic = in.readInt();
			regionlimit = in.readInt();
			ret = in.readInt();
			// Overwrites the true set above with the parceled value.
			isAnchor = in.readByte() != 0;
			anchorState = in.readInt();
			nobility = in.readInt();
			index = in.readInt();
	
			gameName = in.readString();
			coverid = in.readString();
			screenType = in.readInt();
			troopid = in.readInt();
			troopname = in.readString();
			gameState = in.readInt();
			
			
			link_url = in.readString();
			link_mic = in.readInt();
			link_state = in.readInt();		
			link_micstate = in.readInt();	
			security_url = in.readString();
			
			levelInfo = (UserLevelInfo) in.readSerializable();
			userInfo = (UserInfo.Result) in.readSerializable();

			anchorVer = in.readInt();
			anchorCountry = in.readString();
			anchorLanguage = in.readString();
		}	
	
	
	
		public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
			@Override
			public AnchorInfo createFromParcel(Parcel in) {
				return new AnchorInfo(in);
			}
	
			@Override
			public AnchorInfo[] newArray(int size) {
				return new AnchorInfo[size];
			}
		};
	
		@Override
		public int describeContents() {
			return 0;
		}
	
		/**
		 * Writes the parent's fields first, then this class's fields in the Parcel constructor's
		 * read order; the link and level fields follow the game fields, and anchorVer,
		 * anchorCountry and anchorLanguage go last.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(familyid);
			dest.writeString(familyname);
			dest.writeLong(id);
			dest.writeString(name);
			dest.writeString(title);
			dest.writeInt(aud);
			dest.writeInt(phid);
			dest.writeInt(roomid);
			dest.writeInt(stype);
			dest.writeString(topic);
			dest.writeString(pos);
			dest.writeString(dpic);
			dest.writeList(ip);
			dest.writeString(url);
			dest.writeInt(micstate);
			dest.writeInt(micType);
			dest.writeString(micUrl);
			dest.writeInt(connectMic);
			dest.writeInt(regionlimit);
			dest.writeInt(ret);
			dest.writeByte((byte) (isAnchor ? 1 : 0));
			dest.writeInt(anchorState);
			dest.writeInt(nobility);
			dest.writeInt(index);
	
			dest.writeString(gameName);
			dest.writeString(coverid);
			dest.writeInt(screenType);
			dest.writeInt(troopid);
			dest.writeString(troopname);
			dest.writeInt(gameState);
			
			dest.writeString(link_url);
			dest.writeInt(link_mic);
			dest.writeInt(link_state);
			dest.writeInt(link_micstate);			
			dest.writeString(security_url);
			
			dest.writeSerializable(levelInfo);
			dest.writeSerializable(userInfo);

			dest.writeInt(anchorVer);
			dest.writeString(anchorCountry);
			dest.writeString(anchorLanguage);
		}
	}
}
