/*
 * Connects Java to a native animation engine and keeps two in-memory queues of gift animations
 * waiting to play. init_java must run before any playback: it calls native init, then registers
 * resource directories with the engine. Gifts are added with pushGift, read from the front with
 * topBigGift or topNo1Gift, and consumed with popGift; the int type argument picks the queue. The
 * static onPlayEnd and onPlayVibrate post EventCocos events on the default EventBus. The helper is
 * a lazily built singleton, and removeListner drops it so that the next getInstance starts with
 * empty queues.
 */
package norvitec.coco2dx;

import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.event.EventCocos;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.ImageDownload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Cocos2dxHelper {
	
	public native void init(boolean bLog);
	
	public native void release();
	
	public native void clear500();
	
	public native int nativePlayStartAnimation();
	
	public native int nativeInitStartAnimation();
	
	public native void nativePlay500Times(int nRoleType,
			int sumRoleNum, int sAllBaodi, boolean eEnd,String strName,int dwCombo, long dwTargetId
			, int szBoss5StagesState,
			int dwUserIdx,long dwAllAtkMonsterNum, int nLastHitBaodiMagicNum,
			int dwTargetX, int dwTargetY,int eShowStatus);
	
	public native int nativeisPlaying(int nType);

	public native void updateUserHead(String data, int len, int nType);
	
	public native void playNo1Gift(String name1, String name2, String int1,
			String int2, String int3, int eShowType);
	
	public native void navtiveAddResourcePath(String path);
	
	public native int nativeGetDuration(String path);
	
	public static final String[] sPathNead = {
		"baochuan", "baochuan/fx", "baochuan/fx_image","jinbi","jinbi/fx_lizi",
		"500bei","startAnimation",
		"500bei/MonkeyDLuffy/lufei1","500bei/MonkeyDLuffy/lufei2","500bei/MonkeyDLuffy/lufei3",
		"500bei/MonkeyDLuffy/lufei4","500bei/MonkeyDLuffy/lufei5",
		
		"500bei/Boss5stages/1k/dead/kbiaoqing1",
		"500bei/Boss5stages/1k/hit/k1","500bei/Boss5stages/1k/hit/k2","500bei/Boss5stages/1k/hit/k3",
		"500bei/Boss5stages/1k/hit/k4","500bei/Boss5stages/1k/hit/k5",
		
		"500bei/Boss5stages/2y/dead/ybiaoqing2",
		"500bei/Boss5stages/2y/hit/y1","500bei/Boss5stages/2y/hit/y2","500bei/Boss5stages/2y/hit/y3",
		"500bei/Boss5stages/2y/hit/y4","500bei/Boss5stages/2y/hit/y5",
		
		"500bei/Boss5stages/3m/dead/mbiaoqing3","500bei/Boss5stages/3m/hit/m1","500bei/Boss5stages/3m/hit/m2",
		"500bei/Boss5stages/3m/hit/m3","500bei/Boss5stages/3m/hit/m4","500bei/Boss5stages/3m/hit/m5",

		"500bei/Boss5stages/4j/dead/jbiaoqing4","500bei/Boss5stages/4j/hit/j1","500bei/Boss5stages/4j/hit/j2",
		"500bei/Boss5stages/4j/hit/j3","500bei/Boss5stages/4j/hit/j4","500bei/Boss5stages/4j/hit/j5",

		"500bei/Boss5stages/5e/dead/ebiaoqing5","500bei/Boss5stages/5e/hit/e1","500bei/Boss5stages/5e/hit/e2",
		"500bei/Boss5stages/5e/hit/e3","500bei/Boss5stages/5e/hit/e4","500bei/Boss5stages/5e/hit/e5",
		
		"500bei/Wanted/tongjiling1k","500bei/Wanted/tongjiling2y","500bei/Wanted/tongjiling3m",
		"500bei/Wanted/tongjiling4j","500bei/Wanted/tongjiling5e",
		
		"500bei/final_no_xiangzi","500bei/final","500bei/beitaokong",
		"500bei/xuetiao/x1","500bei/yu"
	};
	
	public static final String[] sPathNeadLocal_ZH = {
		"textImages","textImages/fx","textImages/fx_image"
	};
	
	public static final String[] sPathNeadLocal_EN = {
		"textImages_en","textImages_en/fx","textImages_en/fx_image"
	};
	
	/**
	 * Order matters: init runs before any path is added. An empty path is registered first, then
	 * every entry of sPathNead in array order, then the three directories of the language set
	 * chosen by bChinese.
	 */
	public void init_java(boolean bLog,boolean bChinese){
		init(bLog);
		navtiveAddResourcePath("");
		for(String path : sPathNead){
			navtiveAddResourcePath(path);
		}
		String [] strs = bChinese?sPathNeadLocal_ZH:sPathNeadLocal_EN;
		for(String path : strs){
			navtiveAddResourcePath(path);
		}
	}
	
	/**
	 * The values 2, 4, 8 and 16 are distinct powers of two, so each role has its own bit in an
	 * int.
	 */
	public static enum role{
		lufei(2),
		namei(4),
		suolong(8),
		qiaoba(16);
		private final int nInt;
		
		role(int n) {
			nInt = n;
		}
		public int getnInt() {
			return nInt;
		}
	};

	/**
	 * The first EventCocos argument tells the two events apart: 0 with the finished type here, and
	 * 1 with 0 for vibrate below.
	 */
	public static void onPlayEnd(int type){
		EventBus.getDefault().post(new EventCocos(0, type));
	}
	
	public static void onPlayVibrate(){
		EventBus.getDefault().post(new EventCocos(1,0));
	}
	
	/**
	 * Both lists are created in the private constructor, and index 0 is the head of each queue.
	 */
	private List<PlayNode> mPlayBigGiftList = null;
	private List<PlayNode> mPlayNo1GiftList = null;
	
	private static Cocos2dxHelper sCocos2dxHelper;

	/**
	 * Peeks without removing anything and returns null when the queue is empty; topNo1Gift does
	 * the same on the other list.
	 */
	public PlayNode topBigGift(){
		if(mPlayBigGiftList.size()>0)
			return mPlayBigGiftList.get(0);
		
		return null;
	}
	
	public PlayNode topNo1Gift(){
		if(mPlayNo1GiftList.size()>0)
			return mPlayNo1GiftList.get(0);
		return null;
	}
	

    public boolean isPlaying(int type)
    {
        // Only a native result of exactly 1 counts as playing; any other value gives false.
        return nativeisPlaying(type) == 1;
    }
    
    private Cocos2dxHelper(){
    	mPlayBigGiftList = new ArrayList<>();
    	mPlayNo1GiftList = new ArrayList<>();
    }
    
    /**
     * Built on the first call and the same object is returned afterwards, until removeListner
     * clears it.
     */
    public static Cocos2dxHelper getInstance(){
    	if (sCocos2dxHelper==null){
				sCocos2dxHelper = new Cocos2dxHelper();
    	}
		
    	
    	return sCocos2dxHelper;
    }
    
    public void pushGift(PlayNode node,int type){
    	// Only gift_type_bigGift (0) selects the big-gift list; any other type, such as 1 or 7,
    	// goes to the No1 list. removeNode and popGift choose the same way.
    	List<PlayNode> nodeList = type==gift_type_bigGift?mPlayBigGiftList:mPlayNo1GiftList;
    	nodeList.add(node);
    }
    
    public void removeNode(int type,PlayNode node){
    	List<PlayNode> nodeList = type==gift_type_bigGift?mPlayBigGiftList:mPlayNo1GiftList;
    	// Removes the first element equal to node, and does nothing if it is absent.
    	nodeList.remove(node);
    }
    
    // Decrements the head gift's count and drops it once the count reaches zero
    public void popGift(int type){
    	List<PlayNode> nodeList = type==gift_type_bigGift?mPlayBigGiftList:mPlayNo1GiftList;
    	if(nodeList.size() > 0){
    		// The head's gift count works as a repeat counter. For example, a count of 3 is stored
    		// back as 2 and the node stays at the head, while a count of 1 reaches 0 and the node
    		// is removed.
    		int _num = nodeList.get(0).getGiftInfo().getGcount();
    		_num--;
    		if (_num == 0) {
    			nodeList.remove(0);
			}
    		else {
				nodeList.get(0).getGiftInfo().setGcount(_num);
			}
    	}
    }
    
    
    /**
     * Diagnostic summary of the queue lengths, for example "big:2 no1:0".
     */
    public String getSizeCount(){
    	return "big:"+mPlayBigGiftList.size() + " no1:" + mPlayNo1GiftList.size();
    };
    
    /**
     * Queue selectors for pushGift, removeNode and popGift.
     */
    public static final int gift_type_bigGift = 0;
    public static final int gift_type_No1Gift = 1;
  
    /**
     * One queued gift: the ZhiboGift, the CrsBigGiftAndNo1 whose count popGift decrements, two
     * head-image paths, and an ImageDownload reference for each path.
     */
    public static class PlayNode{    	
    	public PlayNode(ZhiboGift zhiboGift,CrsBigGiftAndNo1 giftInfo
    			,String sUserHeadPath,String rUserHeadPath,boolean bPlayed) {
    		this.mZhiboGift = zhiboGift;
    		this.GiftInfo = giftInfo;
    		this.sUserHeadPath = sUserHeadPath;
    		this.rUserHeadPath = rUserHeadPath;
		}
    	
    	/**
    	 * Empties both paths and clears the big gift, so isPrepare returns false until all three
    	 * are set again.
    	 */
    	public void clearInfo() {
    		rUserHeadPath = "";
    		sUserHeadPath = "";
    		mZhiboGift.setBigGift(null);
    	}
    	
    	public void setSDownload(ImageDownload sDownload) {
			SDownload = sDownload;
		}
    	
    	
    	public void setZhiboGift(ZhiboGift zhiboGift) {
			mZhiboGift = zhiboGift;
		}
    	
    	/**
    	 * Ready only when both paths are non-empty and a big gift is present. Both paths must be
    	 * non-null here, because isEmpty is called on them.
    	 */
    	public boolean isPrepare(){
    		return !rUserHeadPath.isEmpty() && !sUserHeadPath.isEmpty() && mZhiboGift.getBigGift() != null;
    	}
    	
    	public void setRDownload(ImageDownload rDownload) {
			RDownload = rDownload;
		}
    	/**
    	 * Storing a path also drops the matching download reference; setrUserHeadPath does the
    	 * same for RDownload.
    	 */
    	public void setsUserHeadPath(String sUserHeadPath) {
			this.sUserHeadPath = sUserHeadPath;
			SDownload = null;
		}
    	public void setrUserHeadPath(String rUserHeadPath) {
			this.rUserHeadPath = rUserHeadPath;
			RDownload = null;
		}
    	public boolean isPlayed() {
			return isPlayed;
		}
    	
    	public void setPlayed(boolean isPlayed) {
			this.isPlayed = isPlayed;
		}
    	
    	public CrsBigGiftAndNo1 getGiftInfo() {
			return GiftInfo;
		}
    	
    	public String getrUserHeadPath() {
			return rUserHeadPath;
		}
    	
    	public String getsUserHeadPath() {
			return sUserHeadPath;
		}
    	
    	public ZhiboGift getZhiboGift() {
			return mZhiboGift;
		}
    	
    	public void setGiftInfo(CrsBigGiftAndNo1 giftInfo) {
			GiftInfo = giftInfo;
		}
    	
    	private CrsBigGiftAndNo1 GiftInfo;
    	private String rUserHeadPath;
    	private String sUserHeadPath;
    	private ZhiboGift mZhiboGift;
    	private ImageDownload RDownload;
    	private ImageDownload SDownload;
    	private boolean isPlayed;
    }

	/**
	 * Empties both queues and then clears the native 500-times state; releaseEx below does the
	 * same but ends with the native release.
	 */
	public void clearRoom(){
		if(mPlayBigGiftList != null) mPlayBigGiftList.clear();
		if(mPlayNo1GiftList != null) mPlayNo1GiftList.clear();
		clear500();
	};
	
	public void releaseEx(){
		if(mPlayBigGiftList != null)
			mPlayBigGiftList.clear();
		if(mPlayNo1GiftList!=null)
			mPlayNo1GiftList.clear();
		release();
	};
	
	
	public void removeListner(){
		// Drops the singleton so the next getInstance() call builds a new helper with empty queues.
		sCocos2dxHelper = null;
	}
	
}
