/*
 * Loads gift catalogs, caches their raw JSON per gift type and key, and keeps a map from gift id
 * to gift for lookups. loadGifts parses any cached JSON first and asks the network again only once
 * the saved fetch time is at least 30 minutes old. GiftListener stores a changed response with a
 * fresh timestamp and parses it. Parsing fills the shared gifts map on a worker thread and posts
 * the resulting GiftBeans on the default EventBus, while loadAllGifts replaces the whole map from
 * a flat list and loadBigGift downloads, unzips and reads an animated gift's Info.json, reporting
 * through IGetBigGift.
 */
package com.brirovio.sina.libcommon.utils.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.Gift;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.Zip;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftMananger {
	/**
	 * Created from the application context on the first loadGifts call; until then
	 * GiftListener.onData returns without storing anything.
	 */
	private com.brirovio.sina.libcommon.utils.ACache cache;
	static GiftMananger instance;
	/**
	 * Gift id to gift, filled entry by entry by parseGiftList and replaced as a whole by
	 * loadAllGifts; it stays null until one of them runs, so getGift, findProperty63Gift and
	 * getGiftById check for null first.
	 */
	private HashMap<Integer, ZhiboGift> gifts;


	public GiftMananger(){
		new HashMap<>(3);
	}
	/**
	 * Prefix, type and key are joined directly, e.g. type 2 with key "a" gives "GIFTCACHE2a".
	 */
	private String cacheKey(int giftType, String giftKey){
		return  "GIFTCACHE" + giftType + giftKey;
	}
	
	/**
	 * Holds the millisecond time of the last changed response, under the same type-plus-key scheme
	 * as cacheKey.
	 */
	private String giftTimeKey(int giftType, String giftKey){
		return "GET_GIFT_TIME" + giftType + giftKey;
	}
	
	/**
	 * The response is handled asynchronously by GiftListener, which compares it with the cached
	 * copy before parsing.
	 */
	private void requestGifts(Context context, int giftType, String giftKey){
		String gift = 	ZhiboContext.getGiftUrl(context.getApplicationContext(),giftType, giftKey);
   	 	IHttpClient httpclient = IHttpClient.create();
        httpclient.setUrl(gift);
        httpclient.setListener(new GiftListener(context, new WeakReference<GiftMananger>(this), giftType, giftKey));
        httpclient.execute();
	}
	
	/**
	 * parse passes the response text through unchanged, so onData receives the body as a String.
	 */
	private static class GiftListener extends URLListner{
		private final int giftType;
		private final String giftKey;
		private final Context context;
		private final GiftMananger manager;
		
		public GiftListener(Context context, WeakReference<GiftMananger> giftMananger, int giftType, String giftKey){
			this.context = context;
			// The weak reference is resolved once here, so onData works with the manager that was
			// live when the request was made, or returns early if there was none.
			this.manager = giftMananger.get();
			this.giftType = giftType;
			this.giftKey = giftKey;
		}
		
		@Override
		public void onData(Object data) {
			//尝试记录缓存
			try{
				if(manager == null){
					return;
				}
				com.brirovio.sina.libcommon.utils.ACache cache = manager.cache;
				if(cache == null){
					return;
				}
				String body = (String)data;
				String cacheKey = manager.cacheKey(giftType, giftKey);
				String cached = "";
				if(!TextUtils.isEmpty(cacheKey)){
					cached = cache.getAsString(cacheKey);
				}
				// Only a new or changed body is stored, stamped and parsed; an identical response
				// leaves the old fetch time in place, so later loadGifts calls keep finding the
				// cache stale and keep requesting.
				if(TextUtils.isEmpty(cached) || !cached.equals(body)){
					if(!TextUtils.isEmpty(cacheKey)){
						cache.put(cacheKey, body);
					}
					String timeKey = manager.giftTimeKey(giftType, giftKey);
					if(!TextUtils.isEmpty(timeKey)){
						//只有其超过30分钟后才重新下载礼物
						cache.put(timeKey, String.valueOf(System.currentTimeMillis()));
					}
					// isCache is false here, so even an empty parsed list posts an event instead
					// of starting another request.
					manager.parseGiftList(context, body, giftType, giftKey, false);
				}
			}catch(Exception ex){
				//不需要进行任何操作，只需保证异常不会影响正常流程即可
			}
		}
		
		@Override
		public Object parse(String content) {
			 return parseText(content);
		}

		public String parseText(String text) {
			return text;
		}
	}
	
	/**
	 * isCache marks JSON read from the cache: if it parses to a null or empty list, the network is
	 * asked instead of posting; in every other case the GiftBeans is posted, even with an empty or
	 * null list.
	 */
	private void parseGiftList(final Context context, final String giftsJson, final int giftType, final String giftKey, final boolean isCache){

		// Parsing runs on a new thread per call and writes the shared gifts map while holding
		// the manager lock, so two loads in flight do not interleave their puts.
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					List<Gift> giftList = null;
					// A parse failure throws into the catch below, so that call neither posts nor
					// requests.
					giftList = GsonTools.fromJsonList(giftsJson, Gift.class);
					GiftBeans gifts = new GiftBeans();
					gifts.setGifts(giftList);
					if(giftList != null){
						//把所有property63的礼物从礼物列表中移除；

						for (Gift gift : giftList) {
							if (gift==null||gift.getGift_item() == null) {
								continue;
							}
							ListIterator<ZhiboGift> allGifts = gift.getGift_item().listIterator();
							while(allGifts.hasNext()) {
								ZhiboGift zhiboGift = allGifts.next();
								// Property63 items are removed in place from each Gift's item list
								// and never enter the id map; every other item is put under its
								// id, a later item replacing an earlier one with the same id.
								if(zhiboGift.isProperty63()) {
									allGifts.remove();
							}else{
								synchronized (GiftMananger.this) {
									if(GiftMananger.this.gifts == null){
										GiftMananger.this.gifts = new HashMap<Integer, ZhiboGift>();
									}
									GiftMananger.this.gifts.put(zhiboGift.getGift_id(), zhiboGift);
								}
								}
							}
						}
					}
					//缓存数据为空时重新从网络获取
					if((giftList == null || giftList.size()==0) && isCache){
						requestGifts(context, giftType, giftKey);
					}else {
						EventBus.getDefault().post(gifts);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}
	
	public static GiftMananger getInstance(){
		if(instance == null){
			instance = new GiftMananger();
		}
		return instance;
	}
	
	/**
	 * Null and empty keys end up as the same key, so they share one cache entry and one timestamp.
	 */
	public void loadGifts(Context context, int giftType, String giftKey){
		if(TextUtils.isEmpty(giftKey)){
			giftKey="";
		}

		if(cache == null){
			cache = com.brirovio.sina.libcommon.utils.ACache.get(context.getApplicationContext());
		}
		String savedTime = cache.getAsString(giftTimeKey(giftType, giftKey));
		// A missing timestamp counts as 0, which makes the age check below fail and forces a
		// request; a non-numeric stored value would throw NumberFormatException out of this
		// method.
		long  getTime = Long.parseLong(TextUtils.isEmpty(savedTime) ? "0" : savedTime) ;
		long currentTime = System.currentTimeMillis();

		String cacheKey = cacheKey(giftType, giftKey);
		String cachedGifts = cache.getAsString(cacheKey);
		
		// Cached data is parsed first so listeners get it at once, and the method stops there if
		// the fetch is under 1,800,000 ms old. Example: saved 1,000,000 and now 2,500,000 gives
		// 1,500,000, which returns; now 3,000,000 gives 2,000,000, which goes on to request.
		if(!TextUtils.isEmpty(cachedGifts)){
			parseGiftList(context, cachedGifts, giftType, giftKey, true);
			if(currentTime - getTime < 1800000){

				return;
			}
		}
		// Reached when nothing is cached or the cache is stale; a stale cache therefore yields one
		// event from the cached parse and, if the response differs, a second one.
		requestGifts(context.getApplicationContext(), giftType, giftKey);
	}
	
	/**
	 * Returns 0 for an unknown gift or before any list has loaded.
	 */
	public int getGiftPrice(int roomId, int giftId){
		ZhiboGift gift = getGiftById(roomId, giftId);
		return gift != null ? gift.getGift_price() : 0;
	}
	
	/**
	 * isSucess false comes with a message naming the failing stage, such as "unzip failed" or
	 * "download failed".
	 */
	public interface IGetBigGift{
		public void onGetResult(boolean isSucess, String message);
	}
	
	public ZhiboGift getGift(int giftId){
		if(gifts != null) {
			return gifts.get(giftId);
		}
		return null;
	}
	
	
	/**
	 * Replaces the id map with the full fetched list, then starts a download for every gift with
	 * no listener.
	 */
	public void loadAllGifts(){
		IHttpClient httpclient = IHttpClient.create();
		String url = "https://api.showapp.example/list/props/gift_list?ver=8.0";
		httpclient.setUrl(url);
		httpclient.setListener(new URLListner<AllGift>(){


			@Override
			public void onData(AllGift result) {
				if(result == null){
					return;
				}
				try{
					synchronized (GiftMananger.this) {
						// Swapping the whole map drops any entries parseGiftList had added.
						gifts = result.getGifts();
					}
					Collection<ZhiboGift> gifts = GiftMananger.this.gifts.values();
					
					for (ZhiboGift zhiboGift : gifts) {
						GifUtil.downloadGift(zhiboGift, null);
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			
			// Returns null when parseJson fails, and onData then returns without touching the map.
			@Override
			public AllGift parse(String text) {
				AllGift allGift = new AllGift();
				if(allGift.parseJson(text))
					return allGift;
				return null;
			}
			
		});
		httpclient.execute();
	}
	
	static class AllGift{
		private HashMap<Integer, ZhiboGift> gifts;
		
		public HashMap<Integer, ZhiboGift> getGifts() {
			return gifts;
		}


		/**
		 * Expects a JSON array whose elements are each parsed as a ZhiboGift and keyed by id, the
		 * last duplicate winning; any exception returns false, though entries added before it stay
		 * in the map.
		 */
		public boolean parseJson(String text){
			if(TextUtils.isEmpty(text)){
				return false;
			}
			try{
				JSONArray jsonArray = new JSONArray(text);
				if(gifts == null){
					gifts = new HashMap<>();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					String gstr = jsonArray.optString(i);
					ZhiboGift gift = GsonTools.fromJson(gstr, ZhiboGift.class);
					gifts.put(gift.getGift_id(), gift);
				}
				
				return true;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Results come back through a Handler built with Handler(Callback), which binds it to the
	 * Looper of the thread running onSuc, so the callback runs on that thread.
	 */
	public void loadBigGift(final ZhiboGift gift, final IGetBigGift callback){
		GifUtil.downloadBigGift(gift, new GifUtil.IDownLoad() {

			@Override
			public void onSuc(final String path) {
				try{
					String gurl = gift.getGurlMD5();
					String biggiftDir = GifUtil.getBigGiftDir(gurl);

					File biggiftDirFile = new File(biggiftDir);
					if (!biggiftDirFile.exists()) {
						biggiftDirFile.mkdir();
					}
					final String infoPath = biggiftDir + File.separator + "Info.json";
					File infoFile = new File(infoPath);
					final Handler infoHandler = new Handler(new Handler.Callback() {

						
						@Override
						public boolean handleMessage(Message msg) {
							// what 1 means Info.json is ready to read and what 2 means unzipping
							// failed; returning false lets the Handler's own handleMessage run
							// too.
							switch(msg.what){
							case 1:{
								try{
									File jsonFile = (File) msg.obj;
									// If the file is missing here, no callback fires at all.
									if(jsonFile != null && jsonFile.exists()){
										String jsonStr = readFileToString(jsonFile);
										JSONObject json = new JSONObject(jsonStr);
										
										// The BigGift is attached to the gift before the callback,
										// so the callback can read it from the gift.
										BigGift bigGift = parseBigGift(json, gift.getGift_property());
	
										gift.setBigGift(bigGift);
										if(callback != null)
											callback.onGetResult(bigGift != null,"");
									}
								}catch(JSONException ex){
									
									// Malformed JSON ends the case and reports failure to the caller.
									if(callback != null)
										callback.onGetResult(false, ex.toString());
									break;
								}
							}
								
								break;
							case 2:
								//解压失败
								if(callback != null)
									callback.onGetResult(false,"unzip failed");
								break;
							}
							return false;
						}
					});
					// An existing Info.json is taken as a finished earlier unpack, so unzipping is
					// skipped.
					if(!infoFile.exists()){
						new Thread(new Runnable() {
							@Override
							public void run() {
								try{
									//先解压到临时目录
									String tmpBiggiftDir = biggiftDir + "tmp";
									File tmpFile = new File(tmpBiggiftDir);
									//如果已经存在临时目录，则删除临时目录
									if(tmpFile.exists()){
										FileUtils.deleteDirectoryContents(tmpBiggiftDir);
									}else{
										tmpFile.mkdir();
									}
									
									String result_unzip = Zip.unzip(Settings.giftCacheDir + File.separator + path, tmpBiggiftDir);
									// An empty unzip result is treated as failure and sent to the
									// catch, which reports what 2.
									if (TextUtils.isEmpty(result_unzip)) {
										//解压失败
										throw new Exception("unzip file");
									}else{
										File bigGiftDirFile = new File(biggiftDir);
										//如果真实的biggiftdir存在，则删除真实的大礼物目录
										if(bigGiftDirFile.exists()){
											FileUtils.deleteDirectoryContents(biggiftDir);
										}
										//将临时目录拷贝到真实的大礼物目录
										FileUtils.copyDir(new File(tmpBiggiftDir), bigGiftDirFile);
										
										File infoFile = new File(infoPath);
										Message msg = infoHandler.obtainMessage(1);
										msg.obj = infoFile;//加载Info.json
										infoHandler.sendMessage(msg);
									}
			
								}catch(Exception ex){
									// Any failure deletes the downloaded archive and its ".tmp"
									// partner before reporting.
									Message msg = infoHandler.obtainMessage(2);
									String filePath = Settings.giftCacheDir + File.separator + path;
									//解压过程中出现异常，删除临时文件, 包括zip和tmp
									FileUtils.deleteRecursively(new File(filePath));
									FileUtils.deleteRecursively(new File(filePath + ".tmp"));
									infoHandler.sendMessage(msg);
									ex.printStackTrace();
								}
							}
						}).start();
					}else{
						Message msg = infoHandler.obtainMessage(1);
						msg.obj = infoFile;//加载Info.json
						infoHandler.sendMessage(msg);
					}
				}catch(Exception ex){
					if(callback != null)
						callback.onGetResult(false, ex.toString());
					UtilLog.logError("biggift", ex.toString());
				}
			}

			@Override
			public void onFailed() {
				if(callback != null)
					callback.onGetResult(false, "download failed");
			}
		});
	}
	
	/**
	 * Lines are joined with their line breaks dropped; an IOException is printed and whatever was
	 * read so far is returned, possibly nothing.
	 */
	public static String readFileToString(File file){
		StringBuffer jsonStr = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String temp;
			while ((temp = br.readLine()) != null) {
				jsonStr.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(br != null){
					br.close();
				}
			} catch (IOException e) {

			}
		}
		
		return jsonStr.toString();
	}
	
	/**
	 * Missing keys fall back to optString's empty string and optInt's 0; attr is set only when
	 * present as an object, and a malformed oversea list is printed and left unset. giftProperty
	 * is not read.
	 */
	public static BigGift parseBigGift(JSONObject json, int giftProperty){
		String mname = json.optString("mname");
		int type = json.optInt("type", 0);
		int leftMask = json.optInt("isLeftMask", 0);
		String vname = json.optString("vname");
		
		String shead = json.optString("shead");
		String rhead = json.optString("rhead");
		
		BigGift bigGift = new BigGift(mname, shead, rhead, vname, type, leftMask);
		
		JSONObject attrObj = json.optJSONObject("attr");
		if(attrObj != null){
			BigGift.AttrBean attr = new BigGift.AttrBean();
			attr.setNamePrev(attrObj.optString("namePrev"));
			attr.setContentLast(attrObj.optString("contentLast"));
			attr.setContentPrev(attrObj.optString("contentPrev"));
			attr.setOffsetY(attrObj.optInt("offsetY"));
			
			bigGift.setAttr(attr);
		}
		String oversea=json.optString("oversea");
		if (!TextUtils.isEmpty(oversea)){
			try {
				List<BigGift.AttrBean_EX> attrBeanExes=GsonTools.fromJsonList(oversea,BigGift.AttrBean_EX.class);
				bigGift.setAttrBeanExes(attrBeanExes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bigGift;
	}
	
	/**
	 * Returns the first property63 gift in HashMap iteration order, which is not fixed;
	 * parseGiftList keeps such gifts out of the map, so a match can only come from loadAllGifts.
	 */
	public ZhiboGift findProperty63Gift(){
		if(gifts != null){
				Collection<ZhiboGift> giftList = gifts.values();
				Iterator<ZhiboGift> iterator = giftList.iterator();
				while (iterator.hasNext()){
					ZhiboGift gift = iterator.next();
					if (gift.isProperty63()){
						return gift;
					}
				}
		}
		return null;
	}
	
	/**
	 * Same lookup as getGift; roomId is not used.
	 */
	@Deprecated
	public ZhiboGift getGiftById(int roomId, int giftId){
		if(gifts != null){
			return gifts.get(giftId);
		}
		return null;
	}
}
