package com.brirovio.sina.libcommon.crs;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrsSuperDanmuBroadcast extends CRSBase {

	public static final int CRS_MSG = 5661;

	/**
	 * Values of distype; they also index the priority table, so renumbering them changes each
	 * kind's priority.
	 */
	public static final int TYPE_XITONG_UBB = 0;
	public static final int TYPE_ALLMSG = 1;
	public static final int TYPE_TRANSFERGATE = 2;
	public static final int TYPE_ROOMDAMU = 3;
	public static final int TYPE_AWRAD = 4;

	public int getIndex() {
		return index;
	}


	private int mGameId;// 游戏id
	private int barrage_type;
	private long aid;//主播id
	private String aname;
	private int distype;//弹幕类型

	private  String gcontent;//弹幕内容
	private int gcount;//弹幕数量
	private int gid;//弹幕id
	private String gname;//弹幕名字
	private int pcount;//点数数量
	private long ppoint;//点数


	private int scope;// 弹幕屏数
	private int thl1;
	private int thl2;
	private long tid;
	private String tname;
	private int tpl1;
	private int tpl2;
	private int tpnum;
	/**
	 * Final at -1, so getIndex and toString always show -1.
	 */
	private final int index = -1;
	private String sgimgurl;
	private boolean isSG;
	/**
	 * Opaque attachment kept for callers and printed by toString; no method in this class
	 * interprets it.
	 */
	private Object ObjUserData;
	private long fid;
	private String fname;
	private int fhl1;
	private int fhl2;
	private int fpl1;
	private int fpl2;
	private int fpnum;
	private List<ManageInfo> fmanage;
	private List<IdentityInfo> fidentity;
	private List<ManageInfo> tmanage;

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public int getFhl1() {
		return fhl1;
	}

	public void setFhl1(int fhl1) {
		this.fhl1 = fhl1;
	}

	public int getFhl2() {
		return fhl2;
	}

	public void setFhl2(int fhl2) {
		this.fhl2 = fhl2;
	}

	public int getFpl1() {
		return fpl1;
	}

	public void setFpl1(int fpl1) {
		this.fpl1 = fpl1;
	}

	public int getFpl2() {
		return fpl2;
	}

	public void setFpl2(int fpl2) {
		this.fpl2 = fpl2;
	}

	public int getFpnum() {
		return fpnum;
	}

	public void setFpnum(int fpnum) {
		this.fpnum = fpnum;
	}

	public void setManage(List<ManageInfo> manage) {
		this.fmanage = manage;
	}

	public List<IdentityInfo> getIdentity() {
		return fidentity;
	}

	public void setIdentity(List<IdentityInfo> identity) {
		this.fidentity = identity;
	}

	public List<ManageInfo> getManage() {
		return fmanage;
	}

	public CrsSystemNoteBase getCrsSystemNote() {
		return note;
	}

	public void setCrsSystemNote(CrsSystemNoteBase note) {
		this.note = note;
	}

	private CrsSystemNoteBase note;

	/**
	 * Indexed by distype: 0→2, 1→3, 2→5, 3→1, 4→4. A transfer-gate danmu (2) gets the largest
	 * value and a room danmu (3) the smallest.
	 */
	static int[] priority = new int[] { 2, 3, 5, 1, 4 };

	public int getPriority() {

		// A negative distype, or one of 5 or more, gets 0, which is below every table entry.
		if (distype >= 0 && distype < priority.length)
			return priority[distype];
		else
			return 0;
	}
	public String getGcontent() {
		return gcontent;
	}

	public void setGcontent(String gcontent) {
		this.gcontent = gcontent;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public int getGcount() {
		return gcount;
	}

	public void setGcount(int gcount) {
		this.gcount = gcount;
	}




	public int getPcount() {
		return pcount;
	}

	public void setPcount(int pcount) {
		this.pcount = pcount;
	}


	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public int getGameId() {
		return mGameId;
	}

	public void setGameId(int mGameId) {
		this.mGameId = mGameId;
	}

	public long getPpoint() {
		return ppoint;
	}

	public void setPpoint(long ppoint) {
		this.ppoint = ppoint;
	}


	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public int getDistype() {
		return distype;
	}

	public void setDistype(int distype) {
		this.distype = distype;
	}

	public String getSgimgurl() {
		return sgimgurl;
	}

	public void setSgimgurl(String imgurl) {
		this.sgimgurl = imgurl;
		// Any call, even one with null, marks the danmu as SG, and no method here sets the flag
		// back to false.
		isSG = true;
	}

	public boolean isSG() {
		return isSG;
	}

	public Object getObjUserData() {
		return ObjUserData;
	}

	public void setObjUserData(Object objUserData) {
		ObjUserData = objUserData;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	/**
	 * barrage_type 0 counts as middle and 2 as small; any other value makes both checks false.
	 */
	public boolean isMiddle500() {
		return barrage_type == 0;
	}

	public boolean isSmall500() {
		return barrage_type == 2;
	}

	public int getThl1() {
		return thl1;
	}

	public void setThl1(int thl1) {
		this.thl1 = thl1;
	}

	public int getThl2() {
		return thl2;
	}

	public void setThl2(int thl2) {
		this.thl2 = thl2;
	}

	public int getTpl1() {
		return tpl1;
	}

	public void setTpl1(int tpl1) {
		this.tpl1 = tpl1;
	}

	public int getTpl2() {
		return tpl2;
	}

	public void setTpl2(int tpl2) {
		this.tpl2 = tpl2;
	}

	public int getTpnum() {
		return tpnum;
	}

	public void setTpnum(int tpnum) {
		this.tpnum = tpnum;
	}

	public boolean isTransferGate() {
		return distype == TYPE_TRANSFERGATE;
	}

	public boolean isAllMsg() {
		return distype == TYPE_ALLMSG;
	}

	public boolean isRoomDanmu() {
		return distype == TYPE_ROOMDAMU;
	}

	public boolean isAward() {
		return distype == TYPE_AWRAD;
	}

	String[] sTmpReplace = { "~", "!", "@", "#", "%", "^", "&", "*",
			"(", ")", "-", "+", };

	String sCanReplace = "";

	// 把名字中的"$"换成弹幕内容里没有出现的字符，避免与占位符冲突
	private String place(String p) {
		// Reset first so that a choice from an earlier call cannot carry over into this one.
		sCanReplace = "";
		// gcontent must be non-null here, and p must be non-null whenever the template contains
		// "$".
		if (gcontent.contains("$")) {
			int i = 0;
			for (i = 0; i < sTmpReplace.length; i++)
				if (gcontent.contains(sTmpReplace[i]) == false) {
					sCanReplace = sTmpReplace[i];
					break;
				}

			// If no candidate was free, sCanReplace is "" and every "$" in the name is removed.
			// For example, "$2 ~ $7" contains "~", so "!" is chosen and the name "a$b" becomes
			// "a!b".
			p = p.replace("$", sCanReplace);
		}
		return p;
	}

	public String toAwardString() {
		String temp = new String(gcontent);

		String tN = place(fname);
		String tSendName = sCanReplace;
		String tRevName = place(tname);
		String rel = temp.replace("$0", "" + fid).replace("$1", "" + tid)
				.replace("$2", "" + tN).replace("$3", "" + tRevName)
				.replace("$4", "0").replace("$5", "").replace("$6", "" + gid)
				.replace("$7", "" + gname).replace("$8", "" + gcount)
				.replace("$9", "" + ppoint).replace("$a", "")
				.replace("$b", "" + pcount).replace("$c", "" + ppoint);
		if (!tSendName.isEmpty())
			rel = rel.replace(tSendName, "$");

		if (!sCanReplace.isEmpty())
			rel = rel.replace(sCanReplace, "$");
		return rel;
	}

	public String getSimpleString() {
		// Drops everything before the first occurrence of the literal; a match at 0 or no match
		// leaves the template as it is. The trim is written back into gcontent, so later calls to
		// toAwardString, getTextSpan and toString all see the shorter template.
		int index = gcontent.indexOf("船长");
		if (index > 0) {
			gcontent = gcontent.substring(index);
		}
		return toAwardString();
	}



	public SpannableStringBuilder getTextSpan(int rank,String gift) {
		// listIndex keeps the placeholder keys in text order, and mapIndex maps each key to a
		// start position that the offset loop below adjusts.
		List<Integer> listIndex = new ArrayList<>();
		Map<Integer, Integer> mapIndex = new HashMap<>();
		for (int i = 0; i < gcontent.length(); i++) {
			char c = gcontent.charAt(i);
			if (c == '$') {
				// Reads one hex digit after "$", so $a..$c map to keys 10..12. A "$" at the end of
				// the text or before a non-hex character is skipped.
				int iAter = i + 1 < gcontent.length() ? Character.digit(gcontent.charAt(i+1), 16) : -1;
				if (iAter < 0)
					continue;
				// Subtracting the number of earlier placeholders removes one character for each,
				// because every two-character "$x" is counted as one before offset adds the value
				// lengths back. A key seen twice keeps only its later position, so both of its
				// list entries colour that spot.
				mapIndex.put(iAter,i-mapIndex.size());
				listIndex.add(iAter);
				i++;
			}
		}

		// Values for each key; they are used only for their lengths when the spans are placed.
		Map<Integer, String> mapName = new HashMap<>();
		mapName.put(0, String.valueOf(fid));
		mapName.put(1, String.valueOf(tid));
		mapName.put(2, fname);
		mapName.put(3, tname);
		mapName.put(4, String.valueOf(rank));
		mapName.put(5, gift);
		mapName.put(6, String.valueOf(gid));
		mapName.put(7, gname);
		mapName.put(8, String.valueOf(gcount));
		mapName.put(9, String.valueOf(ppoint));
		mapName.put(10, "");
		mapName.put(11, String.valueOf(pcount));
		mapName.put(12, String.valueOf(ppoint));

		SpannableStringBuilder sb = new SpannableStringBuilder(toAwardString());
		// Any failure, such as a null value in mapName or a span past the end of the text, stops
		// colouring at that point and returns the text with the spans set so far.
		try {
			int offset = 0;
			for (int i = 0; i < listIndex.size(); i++) {
				int index = listIndex.get(i);
				// Trace for "$2 gave $3" with "Tom" and "Bob": $2 starts at 0. $3 sits at 8 in the
				// template and is stored as 7, and offset 2 from "Tom" moves it to 9, where "Bob"
				// starts in "Tom gave Bob".
				int iStart = mapIndex.get(index)+offset;
				String sContext = mapName.get(index);
				sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fff31c")), iStart, iStart+sContext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Each value replaces one character of the collapsed layout, so offset grows by
				// the value's length minus one.
				offset+=sContext.length()-1;
			}
		} catch (Exception e) {
		}

		return sb;
	}

	@Override
	public String toString() {
		return "CrsSuperDanmuBroadcast{" +
				"mGameId=" + mGameId +
				", barrage_type=" + barrage_type +
				", aid=" + aid +
				", aname='" + aname + '\'' +
				", distype=" + distype +
				", gcontent='" + gcontent + '\'' +
				", gcount=" + gcount +
				", gid=" + gid +
				", gname='" + gname + '\'' +
				", pcount=" + pcount +
				", ppoint=" + ppoint +
				", scope=" + scope +
				", thl1=" + thl1 +
				", thl2=" + thl2 +
				", tid=" + tid +
				", tname='" + tname + '\'' +
				", tpl1=" + tpl1 +
				", tpl2=" + tpl2 +
				", tpnum=" + tpnum +
				", index=" + index +
				", sgimgurl='" + sgimgurl + '\'' +
				", isSG=" + isSG +
				", ObjUserData=" + ObjUserData +
				", fmanage=" + fmanage +
				", fidentity=" + fidentity +
				", tmanage=" + tmanage +
				", note=" + note +
				", sTmpReplace=" + Arrays.toString(sTmpReplace) +
				", sCanReplace='" + sCanReplace + '\'' +
				'}';
	}
}
