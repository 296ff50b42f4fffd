/*
 * Holds the mutable state of one combo gift display: sender and receiver ids, receiver name, gift
 * id, counts, a playback counter, effect type and saved combo counts. The constructor creates the
 * list once and Init resets every field, so one instance can be reused by calling Init again.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.ArrayList;

public class GiftEffectInfo {

	public long luid;		//用户ID
	public int icount;		//连击的次数
	public int itotal;		//礼物总数
	public int ictrl;		//连续送礼效果播放的次数(0为初始值)
	public int igid;		//礼物ID
	public long lDesUid;	//送给对象的ID
	public String destName;	//对方昵称
	public TYPE type;		//效果类型
	public ArrayList<Integer> alCount;	//保存的连击数
	
	public static enum TYPE{
		NO,			// 无效果
		TRANS,		// 移动效果
		SCALE,		// 伸缩效果
		SCALE_END,	// 结束时的伸缩效果
		ALPAH		// 透明效果
		
	}
	
	public GiftEffectInfo(){
		
		// The list must exist before Init runs, because Init clears it in place rather than
		// replacing it.
		alCount = new ArrayList<Integer>();
		
		Init();
	}
	
	public void Init(){
		
		luid = 0;
		lDesUid = 0;
		igid = 0;
		icount = 0;
		itotal = 0;
		ictrl = 0;
		type = TYPE.NO;
		destName = "";
		alCount.clear();
	}
	@Override
	public String toString() {
		// Only luid, igid and destName appear in the text.
		return "GiftEffectInfo{" +
				"luid=" + luid +
				", igid=" + igid +
				", destName='" + destName + '\'' +
				'}';
	}
}
