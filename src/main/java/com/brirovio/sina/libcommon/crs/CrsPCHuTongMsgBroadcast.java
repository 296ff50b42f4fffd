/*
 * Holds one broadcast chat message with sender, receiver and anchor ids, names, levels and
 * experience, and turns it into an InfoMsg for the chat list. The three name fields are kept as
 * received and URL-decoded on every read. toChatMsg gets decoded names because it reads them
 * through getName and getAnchorname rather than through the fields. getMsg reports the class code,
 * and toSuperDanmuMsg returns a new, empty danmu broadcast without copying any field.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.info.InfoMsg;

import java.io.Serializable;
import java.net.URLDecoder;

public class CrsPCHuTongMsgBroadcast extends CRSBase implements Serializable {

	/**
	 * Code returned by getMsg to tag this kind of message.
	 */
	public static final int CRS_MSG = 5670;

	private long anchorid;
	private String anchorname;
	private String content;
	private int dbase;
	private String destname;
	private long destuid;
	private long dexp;
	private int dlevel;
	private String macControl;
	private String macMood;
	private String name;
	private int photo;
	private int roomid;
	private int sbase;
	private long sexp;
	private int slevel;
	private int source;
	private int mType;
	private long uid;

	public long getAnchorid() {
		return anchorid;
	}

	public String getAnchorname() {
		// Decoding runs on each call with the platform's default charset, turning "+" into a space
		// and "%xx" escapes into characters, so "a%20b" reads as "a b". The name must be set
		// before this getter is called.
		return URLDecoder.decode(anchorname);
	}

	public String getContent() {
		return content;
	}

	public int getDbase() {
		return dbase;
	}

	public String getDestname() {
		return URLDecoder.decode(destname);
	}

	public long getDestuid() {
		return destuid;
	}

	public long getDexp() {
		return dexp;
	}

	public int getDlevel() {
		return dlevel;
	}

	public String getMacControl() {
		return macControl;
	}

	public String getMacMood() {
		return macMood;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	public String getName() {
		return URLDecoder.decode(name);
	}

	public int getPhoto() {
		return photo;
	}

	public int getRoomid() {
		return roomid;
	}

	public int getSbase() {
		return sbase;
	}

	public long getSexp() {
		return sexp;
	}

	public int getSlevel() {
		return slevel;
	}

	public int getSource() {
		return source;
	}

	public int getType() {
		return mType;
	}

	public long getUid() {
		return uid;
	}

	public void setAnchorid(long anchorid) {
		this.anchorid = anchorid;
	}

	public void setAnchorname(String anchorname) {
		this.anchorname = anchorname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDbase(int dbase) {
		this.dbase = dbase;
	}

	public void setDestname(String destname) {
		this.destname = destname;
	}

	public void setDestuid(long destuid) {
		this.destuid = destuid;
	}

	public void setDexp(long dexp) {
		this.dexp = dexp;
	}

	public void setDlevel(int dlevel) {
		this.dlevel = dlevel;
	}

	public void setMacControl(String macControl) {
		this.macControl = macControl;
	}

	public void setMacMood(String macMood) {
		this.macMood = macMood;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setSbase(int sbase) {
		this.sbase = sbase;
	}

	public void setSexp(long sexp) {
		this.sexp = sexp;
	}

	public void setSlevel(int slevel) {
		this.slevel = slevel;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * The type is narrowed to a byte and photo to a short, so out-of-range values wrap: photo
	 * 40000 arrives as -25536 and type 200 as -56. Names come from the decoding getters, the zero
	 * arguments are fixed, and source is copied by a setter after construction.
	 */
	public InfoMsg toChatMsg() {
		InfoMsg infoMsg = new InfoMsg((byte) mType, uid, destuid, macMood,
				macControl, content, (short) photo, this.getName(),
				this.getAnchorname(), 0, 0, sbase, slevel, 0);
		infoMsg.setSource(this.getSource());
		return infoMsg;
	}

	/**
	 * Returns a fresh object with default fields; nothing from this broadcast is carried over.
	 */
	public CrsSuperDanmuBroadcast toSuperDanmuMsg() {
		return new CrsSuperDanmuBroadcast();
	}
}
