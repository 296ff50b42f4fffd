/*
 * Builds system notes from JSON text. parse reads "type" and, for the hour-list types 8–10 and the
 * special types 100–102, creates a note with that type and attaches the matching payload. Type 8
 * also converts its "content" string into a HourListEntity through GsonTools, while types 9 and 10
 * carry only the type. Types 100–102 read a nested "duobaoInfo" object into the DuobaoInfo holder
 * with the same number. Any other type, and most parse failures, return null, so callers must
 * check the result.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_100;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_101;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_102;
import com.brirovio.sina.libcommon.utils.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;

/** 系统消息，用于显示NOTE TYPE：－1主播开始推流－2主播停止推流－3主播停止直播*/
/** 
	 type = 1	:　1 $0 $1 $2 (** $0:用户ID	$1:用户昵称	$2:奖励说明	**)
	 type = 2	:　1 $0 (** 直播间超过1000人: $0:房间ID **) -1主播开始推流
	 type = 3	:　1 $0 $1 $2 (** $0:用户ID	$1:用户昵称	$2:奖励说明	**)
	 type = 4	:　1 $0 $1 $2 $3 $4(** $0:用户ID	$1:用户昵称	$2:星级	$3:爵位	$4:超管	**)
	 type = 6	:　1 $0 $1 $2 (**	$0:用户ID	$1:用户昵称	$2:等级	**)

 	type = 8	Hour list type
	type = 9	Hour list of multi accounts type
	type = 10	Hourlist of full platform

	type = 100	隐藏，injector专用
	type = 101	隐藏，injector专用
	type = 102	隐藏，injector专用
 * */
public class CrsSystemNoteNew extends CrsSystemNoteBase {
	public static final int CRS_MSG = 5669;

	/** htmlcode & android 色值 */
	public static final int NewTYPE_1 = 1;
	public static final int NewTYPE_2 = 2;
	public static final int NewTYPE_3 = 3;
	public static final int NewTYPE_4 = 4;
	public static final int NewTYPE_6 = 6;

	/** Hour List type */
	public static final int TYPE_HOURLIST_8 = 8;
	public static final int TYPE_HOURLIST_9 = 9;
	public static final int TYPE_HOURLIST_10 = 10;

	/** 特殊公告类型 */
	/** 开始夺宝,大喇叭跑马灯 */
	public static final int NewTYPE_100 = 100;
	/** 6分钟内具体进度 */
	public static final int NewTYPE_101 = 101;
	/** 中奖名单,20秒跑马灯 */
	public static final int NewTYPE_102 = 102;

	/**
	 * parse sets only the field that matches the note's type; the others stay null, and types 9
	 * and 10 get none.
	 */
	private HourListEntity mHourListEntity;
	private DuobaoInfo_100 mDuobaoInfo100;
	private DuobaoInfo_101 mDuobaoInfo101;
	private DuobaoInfo_102 mDuobaoInfo102;

	public CrsSystemNoteNew() {

	}

	/**
	 * Builds a note with no payload, for types that parse does not construct.
	 */
	public CrsSystemNoteNew(int type, String content) {
		this.type = type;
		this.content = content;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	/** 解析JSON格式的系统消息，不支持的类型或解析失败时返回null */
	public static CrsSystemNoteNew parse(String msg) {
		// Stays null unless one of the supported cases runs, so any other type returns null.
		CrsSystemNoteNew crsSystemNoteNew = null;
		try {
			JSONObject jsonObject = new JSONObject(msg);
			// getInt throws when "type" is missing or not a number, and the catch then leaves the
			// result null.
			int type = jsonObject.getInt("type");
			switch (type) {
				case TYPE_HOURLIST_8:
				case TYPE_HOURLIST_9:
				case TYPE_HOURLIST_10:
					crsSystemNoteNew = new CrsSystemNoteNew();
					crsSystemNoteNew.setType(type);
					if (type == TYPE_HOURLIST_8) {
						// optString gives "" when "content" is missing instead of throwing.
						String content = jsonObject.optString("content");
						// If GsonTools throws here, the catch still returns the note already
						// built, with its type set and no hour list.
						crsSystemNoteNew.setHourListEntity(GsonTools.fromJson(content, HourListEntity.class));
					}
					break;
				case NewTYPE_100:
					// get throws if "duobaoInfo" is absent, and the cast throws if it is not an
					// object. Both happen before the note is created, so the result is null rather
					// than a half-filled note.
					JSONObject jsonObject100 = (JSONObject) jsonObject.get("duobaoInfo");
					{
						crsSystemNoteNew = new CrsSystemNoteNew();
						crsSystemNoteNew.setType(NewTYPE_100);
						DuobaoInfo_100 info_100 = new DuobaoInfo_100();
						// Missing inner fields default to 0, and a missing "msg" defaults to "".
						int duobaoId = jsonObject100.optInt("duobaoId");
						String text = jsonObject100.optString("msg");
						int type2 = jsonObject100.optInt("type");
						info_100.setDuobaoId(duobaoId);
						info_100.setMsg(text);
						info_100.setType2(type2);

						crsSystemNoteNew.setmDuobaoInfo100(info_100);
					}
					break;
				case NewTYPE_101:
					JSONObject jsonObject101 = (JSONObject) jsonObject.get("duobaoInfo");
					{
						crsSystemNoteNew = new CrsSystemNoteNew();
						crsSystemNoteNew.setType(NewTYPE_101);
						DuobaoInfo_101 info_101 = new DuobaoInfo_101();
						int duobaoId = jsonObject101.optInt("duobaoId");
						int progress = jsonObject101.optInt("progress");
						info_101.setDuobaoId(duobaoId);
						info_101.setProgress(progress);

						crsSystemNoteNew.setmDuobaoInfo101(info_101);
					}
					break;
				case NewTYPE_102:
					JSONObject jsonObject102 = (JSONObject) jsonObject.get("duobaoInfo");
					{
						crsSystemNoteNew = new CrsSystemNoteNew();
						crsSystemNoteNew.setType(NewTYPE_102);
						DuobaoInfo_102 info_102 = new DuobaoInfo_102();
						int duobaoId = jsonObject102.optInt("duobaoId");
						// These ids are read as long, and missing ones default to 0.
						long authorId = jsonObject102.optLong("authorId");
						long num = jsonObject102.optLong("num");
						info_102.setDuobaoId(duobaoId);
						info_102.setAuthorId(authorId);
						info_102.setNum(num);

						crsSystemNoteNew.setmDuobaoInfo102(info_102);
					}
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return crsSystemNoteNew;
	}

	public DuobaoInfo_100 getmDuobaoInfo100() {
		return mDuobaoInfo100;
	}

	public void setmDuobaoInfo100(DuobaoInfo_100 mDuobaoInfo100) {
		this.mDuobaoInfo100 = mDuobaoInfo100;
	}

	public DuobaoInfo_101 getmDuobaoInfo101() {
		return mDuobaoInfo101;
	}

	public void setmDuobaoInfo101(DuobaoInfo_101 mDuobaoInfo101) {
		this.mDuobaoInfo101 = mDuobaoInfo101;
	}

	public DuobaoInfo_102 getmDuobaoInfo102() {
		return mDuobaoInfo102;
	}

	public void setmDuobaoInfo102(DuobaoInfo_102 mDuobaoInfo102) {
		this.mDuobaoInfo102 = mDuobaoInfo102;
	}

	public HourListEntity getHourListEntity() {
		return mHourListEntity;
	}

	public void setHourListEntity(HourListEntity mHourListEntity) {
		this.mHourListEntity = mHourListEntity;
	}
}
