/*
 * Defines int codes for task kinds and a mutable task object that pairs one code with a payload
 * and a Handler. By name, the codes fall into user account, room, media, egg, miner and other
 * groups. Every value declared here is distinct, so a code stands for exactly one constant. The
 * nested MediaData pairs an object with a key-frame flag.
 */
package cn.valratia.info;

import android.os.Handler;

public class InfoTask {
	/**
	 * Values are neither contiguous nor ordered by declaration; for example, TYPE_BEST_IP is 204
	 * amid 1 to 3, and TYPE_USER_FEEDBACK resumes at 5.
	 */
	public static final int TYPE_UPDATE 			= 1;
	public static final int TYPE_PARSEMARKET		= 2;
	public static final int TYPE_FIRSTINSTALL		= 3;
	public static final int TYPE_BEST_IP			= 204;
	/**
	 * 反馈
	 */
	public static final int TYPE_USER_FEEDBACK						= 5;
	/**
	 * 注册 验证码
	 */
	public static final int TYPE_USER_REGIST_VCODE					= 6;
	/**
	 * twitter登录
	 */
	public static final int TYPE_USER_LOGIN_TWITTER					= 7;
	/**
	 * facebook登录
	 */
	public static final int TYPE_USER_LOGIN_FACEBOOK				= 8;
	/**
	 * 状态改变
	 */
	public static final int TYPE_USER_STATECHANGE					= 9;
	/**
	 * 登录
	 */
	public static final int TYPE_USER_LOGIN							= 10;
	/**
	 * 游客登录
	 */
	public static final int TYPE_USER_GUESTLOGIN					= 11;
	/**
	 * 登出
	 */
	public static final int TYPE_USER_LOGOUT						= 12;
	/**
	 * QQ登录
	 */
	public static final int TYPE_USER_LOGIN_QQ						= 13;
	/**
	 * 微博登录
	 */
	public static final int TYPE_USER_LOGIN_WEIBO					= 14;
	/**
	 * 注册
	 */
	public static final int TYPE_USER_REGIST						= 15;
	/**
	 * 更新用户信息
	 */
	public static final int TYPE_USER_UPDATEUSERMSG					= 16;
	/**
	 * 退出当前用户登录(相当于完全退出程序)
	 */
	public static final int TYPE_USER_LOGOUT_USER					= 17;
	/**
	 * 更新用户信息(金币/钻石/IP/性别/等级)
	 */
	public static final int TYPE_USER_GETVALUE						= 18;
	/**
	 * 更新用户信息
	 */
	public static final int TYPE_USER_GETOTHERINFO			        = 19;


	/**
	 * Room codes skip 32, 33, 38 and 39. A new constant that repeats any value already declared in
	 * this class could not be told apart from it by value.
	 */
	public static final int TYPE_ROOM_LOGIN			        = 30;
	public static final int TYPE_ROOM_LOGOUT			    = 31;
	public static final int TYPE_ROOM_RELEASEHANDLER	    = 34;
	public static final int TYPE_ROOM_GUESTLIKE	            = 35;
	public static final int TYPE_ROOM_INITHANDLERRECONNECTED	= 36;
	public static final int TYPE_ROOM_LOAD_GIFT	            = 37;
	public static final int TYPE_ROOM_SEND_FLOWER	        = 40;
	public static final int TYPE_ROOM_SEND_MSG	            = 41;
	public static final int TYPE_ROOM_HIDE_CHANGE	        = 42;
	public static final int TYPE_ROOM_STORE_CHANGE	        = 43;
	public static final int TYPE_ROOM_SEND_MSG_PRIVATE	    = 44;
	public static final int TYPE_ROOM_SEND_GIFT	        	= 45;


	/** 房间音视频搅拌 开启音视频 */
	public static final int TYPE_ROOM_MEIDA_OPEN			= 50;
	/** 创建mic */
	public static final int TYPE_ROOM_MEIDA_CREATEMIC		= 51;
	/** 关闭音视频搅拌 关闭音视频 */
	public static final int TYPE_ROOM_MEIDA_CLOSE		    = 52;
	/** 打开只视频搅拌 打开视频 */
	public static final int TYPE_ROOM_MEIDA_OPENVIDEO		= 53;
	/** 关闭只视频搅拌 关闭视频 */
	public static final int TYPE_ROOM_MEIDA_CLOSEVIDEO	    = 54;
	/** 切换麦克风 */
	public static final int TYPE_ROOM_MEIDA_CHANGEMIC	    = 55;
	/** 打开麦克风 */
	public static final int TYPE_ROOM_MEIDA_OPENAUDIO		= 56;
	/** 关闭麦克风 */
	public static final int TYPE_ROOM_MEIDA_CLOSEAUDIO	    = 57;
	/** 切换网络 */
	public static final int TYPE_ROOM_NETCHANGE			    = 58;
	/** 申请mic(anchor) */
	public static final int TYPE_ROOM_APPLYMIC			    = 59;
	/** 通知服务器申请信息(anchor) */
	public static final int TYPE_ROOM_SENDSPICKINFOMIC	    = 60;
	/** 连接方视频（anchor嘉宾,主播） */
	public static final int TYPE_ROOM_MEIDA_CONN_AVS	    = 61;
	/** 关闭方视频（anchor嘉宾,主播） */
	public static final int TYPE_ROOM_MEIDA_CLOSEMIC	    = 62;
	/** 主播发送视频 */
	public static final int TYPE_ROOM_MIC_SENDVIDEO			= 63;
	/** 主播发送音频 */
	public static final int TYPE_ROOM_MIC_SENDAUDIO			= 64;


	/**
	 * The phone registration codes sit at 194 and 195, apart from the other user codes from 5 to
	 * 19.
	 */
	public static final int TYPE_USER_REGIST_PHONE_VCODE					= 194; //国际电话注册
	public static final int TYPE_USER_REGIST_PHONE					= 195;


	public static final int TYPE_EGG_GET			        = 160;
	public static final int TYPE_EGG_CHECK			        = 161;
	public static final int TYPE_EGG_PAY			        = 162;

	public static final int TYPE_GETSTAGEUSER_PRAISE_COMMENT_AMOUNT				= 170;

	/*miner*/
	public static final int TYPE_MINER_STATE			        = 0x0300;
	/**
	 * The miner codes are written in hex: 0x0300 is 768, 0x0301 is 769 and 0x0302 is 770, above
	 * every decimal code in the class, the largest of which is 304.
	 */
	public static final int TYPE_MINER_START	    	        = 0x0301;
	public static final int TYPE_MINER_OPEN_CARD	            = 0x0302;


	public static final int TYPE_FGAME_AUTHOR			    = 217;

    /**
     *后台管理员给主播发消息。
     */
    public static final int TYPE_MANAGER_HANDLE = 208;


    //上报用户打开app
	public static final int TYPE_REPORT_UER_OPEN_APP = 222;
	public static final int TYPE_CHECK_UER_ID = 223;



	/**
	 * 304 is declared before 303; only the values matter, not their order of declaration.
	 */
	public static final int TYPE_USER_LOGIN_WECHAT					= 304;
	public static final int TYPE_USER_GET_TOKEN_WECHAT					= 303;

	/**
	 * Public fields with only Java defaults: handler and taskObj start null and taskType and
	 * cardLocation start 0. No TYPE_ constant equals 0, so an unset taskType matches no task kind.
	 */
	public Handler handler;
	public int taskType;
	/**
	 * Typed as Object, so reading it needs a cast to whatever the given taskType carries.
	 */
	public Object taskObj;
	public int cardLocation;//空投 开宝箱位置

	/**
	 * Static nested, so it can be created without an InfoTask instance. Its fields are set by the
	 * constructor and exposed through getters, but they are package-private and not final, so code
	 * in this package can still assign them directly.
	 */
	public static class MediaData{
		
		public MediaData(Object data, boolean keyFrame){
			objData = data;
			bKeyFrame = keyFrame;
		}

		public Object getObjData() {
			return objData;
		}

		/**
		 * Returns the keyFrame value passed to the constructor.
		 */
		public boolean isbKeyFrame() {
			return bKeyFrame;
		}

		Object objData;
		boolean bKeyFrame;
	}


}
