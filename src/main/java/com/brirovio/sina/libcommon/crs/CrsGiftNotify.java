/*
 * Holds one gift notification, message code 5610: who sent which prop to whom, both sides' names,
 * photos, identities and levels, the drawing data with its canvas size, the pack counts and the
 * send state. Every member is a plain field with a getter and setter, and no method derives one
 * value from another. Each getter therefore returns exactly what was last set, or Java's default
 * 0, false or null. getMsg overrides CRSBase and always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsGiftNotify extends CRSBase
{
	/**
	 * Fixed code that getMsg reports for every instance; each message class alongside holds its
	 * own distinct value.
	 */
	public final static int CRS_MSG = 5610;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	/**
	 * "srcuid":       人物ID
	 * "srcname":      人物昵称
	 * "srcphoto":     人物头像
	 *
	 * "destuid":      接受礼物人物ID
	 * "destname":     接受礼物人物昵称
	 * "destphoto":    接受礼物人物头像
	 *
	 * "drawpoints":   绘制点的位置
	 * "canvaswidth":  画布宽度
	 * "canvasheight": 画布高度
	 *
	 * "propid":       礼物ID
	 * "propname":     礼物名
	 *
	 * "packbeginnum": 当前背包剩余礼物数量
	 * "packmark":     背包标记
	 *
	 * 道具类型 0普通道具，1连击道具（只有连击道具才会在房间内弹跳显示‘鲜花X1888’）,2发财电子版(不显示在道具栏中,只用于显示特效),3横幅公告
	 * "type":"1",
	 * 	状态0正常发送，1礼物数量不足,2拉黑礼物，收费礼物仅打赏给非家族主播
	 *  "state":"0"
	 *  吉祥道具隐藏标记  0否  1是
	 * "hideProp":"0"
	 */
	private int srclnobility;
	private int destlnobility;

	/**
	 * Boolean form of the hideProp key, which the notes above give as 0 or 1. Its accessors are
	 * named isHideProp and setHideProp rather than getHideProp.
	 */
	private boolean isHideProp;

	/**
	 * Raw int that is never checked here; per the notes above, a non-zero value marks a send that
	 * did not go through normally.
	 */
	private int state;
	/**
	 * The drawing points stay one unparsed string. They only make sense together with canvasWidth
	 * and canvasHeight, the canvas size the notes tie them to.
	 */
	private String drawPoints;
	private int canvasWidth;
	private int canvasHeight;

	private int destIdentity;
	private int srcIdentity;
	/**
	 * Photos are ints on both sides (see destPhoto), while the names beside them are strings.
	 */
	private int srcPhoto;
	/**
	 * Uids are long, wider than the int ids, photos and levels around them.
	 */
	private long srcUid;
	private long destUid;

	private int propID;

	private String propName;

	private String srcName;

	private String destName;

	private int srcPl1;

	private int srcPl2;

	private int destPl1;

	private int destPl2;

	private String guid;
	/**
	 * useCount, recvCount and useNum are three independent counters with separate setters; none is
	 * computed from another, so each must be set on its own.
	 */
	private int useCount;
	private int recvCount;

	private int secret;

	/**
	 * packMark and beginNum hold the notes' packmark and packbeginnum: the pack's mark and how
	 * many of this gift remain in it.
	 */
	private int packMark;
	private int beginNum;

	private String greeting;

	private int type;

	private int destPhoto;

	private int useNum;

	public boolean isHideProp() {
		return isHideProp;
	}

	public void setHideProp(boolean hideProp) {
		this.isHideProp = hideProp;
	}

	public int getDestlnobility() {
		return destlnobility;
	}

	public void setDestlnobility(int destlnobility) {
		this.destlnobility = destlnobility;
	}

	public int getSrclnobility() {
		return srclnobility;
	}

	public void setSrclnobility(int srclnobility) {
		this.srclnobility = srclnobility;
	}

	public int getUseNum() {
		return useNum;
	}
	
	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}

	public int getDestPhoto() {
		return destPhoto;
	}

	public void setDestPhoto(int destPhoto) {
		this.destPhoto = destPhoto;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public int getBeginNum() {
		return beginNum;
	}

	public void setBeginNum(int beginNum) {
		this.beginNum = beginNum;
	}

	public String getDrawPoints() {
		return drawPoints;
	}

	public void setDrawPoints(String drawPoints) {
		this.drawPoints = drawPoints;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}


	public int getDestIdentity() {
		return destIdentity;
	}

	public void setDestIdentity(int destIdentity) {
		this.destIdentity = destIdentity;
	}

	public int getSrcIdentity() {
		return srcIdentity;
	}

	public void setSrcIdentity(int srcIdentity) {
		this.srcIdentity = srcIdentity;
	}

	public int getSrcPhoto() {
		return srcPhoto;
	}

	public void setSrcPhoto(int srcPhoto) {
		this.srcPhoto = srcPhoto;
	}

	public long getSrcUid() {
		return srcUid;
	}

	public void setSrcUid(long srcUid) {
		this.srcUid = srcUid;
	}

	public long getDestUid() {
		return destUid;
	}

	public void setDestUid(long destUid) {
		this.destUid = destUid;
	}

	public int getPropID() {
		return propID;
	}

	public void setPropID(int propID) {
		this.propID = propID;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public int getSrcPl1() {
		return srcPl1;
	}

	public void setSrcPl1(int srcPl1) {
		this.srcPl1 = srcPl1;
	}

	public int getSrcPl2() {
		return srcPl2;
	}

	public void setSrcPl2(int srcPl2) {
		this.srcPl2 = srcPl2;
	}

	public int getDestPl1() {
		return destPl1;
	}

	public void setDestPl1(int destPl1) {
		this.destPl1 = destPl1;
	}

	public int getDestPl2() {
		return destPl2;
	}

	public void setDestPl2(int destPl2) {
		this.destPl2 = destPl2;
	}

	public String getSrcName() {
		return srcName;
	}

	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getSecret() {
		return secret;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public int getPackMark() {
		return packMark;
	}

	public void setPackMark(int packMark) {
		this.packMark = packMark;
	}
	
	public int getRecvCount() {
		return recvCount;
	}
	
	public void setRecvCount(int recvCount) {
		this.recvCount = recvCount;
	}

	public int getState() {
		return state;
	}

	/**
	 * Stores any int unchecked, including values outside those the notes list.
	 */
	public void setState(int state) {
		this.state = state;
	}
}
