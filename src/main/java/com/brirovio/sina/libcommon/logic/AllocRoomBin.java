/*
 * Requests a room allocation for an anchor over HTTP and parses the JSON reply into alloc_room_rs,
 * which holds the anchor id, room id and candidate server addresses. setRequest must be called
 * before allocRoom. sendRequest picks the audio or standard endpoint from LogicCenter's live mode.
 * A non-zero ret causes resends, counted by a static counter shared across instances, while a
 * transport error fails at once. selectIp then picks a returned address that matches the device
 * ISP.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllocRoomBin {

	/**
	 * onSuccess fires only for ret 0; onFailed fires on a transport error or after the resends run
	 * out.
	 */
	public interface ILisnter {
		public void onSuccess(alloc_room_rs response);
		public void onFailed();
	}
	
	/**
	 * Static, so all instances share one count; allocRoom resets it.
	 */
	static int retryCount = 0;
	private alloc_room_rq request = null;
	private alloc_room_rs lastResponse = null;

	public void setRequest(long uid, String nickname, int photonum, String anchor_title, String position, String token){
		request = new alloc_room_rq(uid, nickname, photonum, anchor_title, position, token);
	}
		
	public void allocRoom(final ILisnter lisnter){
		// Each allocation gets a fresh budget. Failures at counts 0, 1 and 2 each resend, and the
		// fourth failing reply calls onFailed, so at most four requests are sent.
		retryCount = 0;
		sendRequest(lisnter);
	}
	
	private boolean sendRequest(final ILisnter listener){
		String url = "";
		// In live mode the parameters go in a query string; otherwise they go as one URL-encoded
		// JSON value after info=.
		if (LogicCenter.getInstance().isLiveMode()) {
			url = buildAudioAllocateUrl("service.example", request);
		} else {
			url = buildAllocateUrl("service.example", request);
		}
		IHttpClient iHttpClient = IHttpClient.create();
		iHttpClient.setUrl(url);
        URLListner<alloc_room_rs> iUrlListner = new URLListner<alloc_room_rs>() {
            @Override
            public alloc_room_rs parse(String jsonString) {
				try {
					JSONObject json = new JSONObject(jsonString);
					alloc_room_rs alloc_room_rs = new alloc_room_rs();
					alloc_room_rs.parseResponse(json);
					return alloc_room_rs;
				} catch (JSONException e) {
					e.printStackTrace();
				}
                return null;
            }

            @Override
            public void onData(alloc_room_rs data) {
				lastResponse = data;
				// Only retCode decides success, not the boolean that parseResponse returns.
				if(lastResponse.retCode == 0){
					listener.onSuccess(lastResponse);
				}else{
					if(retryCount >= 3){
						listener.onFailed();
					}else{
						sendRequest(listener);
						retryCount++;
					}
				}
            }

			@Override
			public void onError(String str) {
				super.onError(str);
				// Transport errors skip the retry path entirely.
				listener.onFailed();
			}
		};
        iHttpClient.setListener(iUrlListner);
        iHttpClient.execute();
		return true;
	}
	
	public String buildAudioAllocateUrl(String host, alloc_room_rq request) {
		final String AudioallocateUrl = "http://%s/cgi-bin/audio_allocate_room.fcgi";
		String baseUrl = String.format(AudioallocateUrl, host);
		// toQueryString starts with '?', so the base URL must carry no query of its own.
		String url = baseUrl + request.toQueryString();
		// 参数中含token，日志只记录不带参数的地址
		UtilLog.logInfo("AllocRoomBin", String.format("Cur get room info url is %s", baseUrl));
		return url;
	}

	public String buildAllocateUrl(String host, alloc_room_rq request) {
		final String allocateUrl = "http://%s/cgi-bin/allocate_room.fcgi?info=";
		String baseUrl = String.format(allocateUrl, host);
		// The whole JSON object is URL-encoded into the single info parameter.
		String url = baseUrl + request.toEncodedJson();
		// 参数中含token，日志只记录不带参数的地址
		UtilLog.logInfo("AllocRoomBin", String.format("Cur get room info url is %s", baseUrl));
		return url;
	}

	public class alloc_room_rq {

		private final long anchorId;
		private final String anchorName;
		private final String anchorTitle;
		private final String position;
		private final String token;
		private final int photoNum;

		public alloc_room_rq(long uid, String nickname, int photonum, String anchor_title, String position, String token) {
			anchorId = uid;
			anchorName = nickname;
			anchorTitle = anchor_title;
			this.position = position;
			this.token = token;
			this.photoNum = photonum;
		}

		public String toQueryString() {
			String info = "";
			// Numeric fields are appended as they are; string fields go through encodeParam.
			info += "?anchorid=" + anchorId
                + "&anchorname=" + encodeParam(anchorName)
                + "&anchortitle=" + encodeParam(anchorTitle)
                + "&token=" + encodeParam(token)
                + "&positon=" + encodeParam(position)
                + "&photonum=" + photoNum;
			return info;
		}

		private String encodeParam(String value) {
			// A null field becomes the literal text "null" before encoding.
			String text = String.valueOf(value);
			try {
				return URLEncoder.encode(text, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If encoding fails, the unencoded text is returned.
			return text;
		}
		
		public String toEncodedJson() {
			String info = "";
			JSONObject json = new JSONObject();
			try {
				json.put("anchorid", anchorId);
				json.put("anchorname", anchorName);
				json.put("anchortitle", anchorTitle);
				json.put("positon", position);
				json.put("token", token);
				json.put("photonum", photoNum);
				// A JSON failure returns ""; an encoding failure returns the unencoded JSON
				// string.
				info = json.toString();
				info = URLEncoder.encode(info, "utf-8");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return info;
		}
	}

	public static class alloc_room_rs {
		private int retCode;
		private ArrayList<CRSIPAddr> ipAddrs;
		private long anchorId;
		private int roomId;

		/**
		 * Builds a response from anchor info that was already fetched; each room ip's property is
		 * passed in but not kept.
		 */
		public alloc_room_rs(ZhuboInfo.AnchorInfo anchorInfo) {
			anchorId = anchorInfo.id;
			roomId = anchorInfo.roomid;
			ipAddrs = new ArrayList<CRSIPAddr>();
			for (ZhuboInfo.AnchorInfo.RoomIp ip : anchorInfo.ip) {
				CRSIPAddr addr = new CRSIPAddr(ip.ip, ip.port, ip.isp, ip.property);
				ipAddrs.add(addr);
			}
		}
		
		public alloc_room_rs() {
		}

		/**
		 * Codes not listed give an empty message in the log.
		 */
		private String errorMessage(int code) {
			String message = "";
			switch (code) {
				case -1:
					message = "param not find";
					break;
				case -2:
					message = "token incorrect";
					break;
				case -3:
					message = "no more room id";
					break;
				case -100:
					message = "get post incorrect";
					break;
			}
			return message;
		}

		public int getIpCount() {
			return ipAddrs.size();
		}

		public boolean parseResponse(JSONObject json) {
			boolean success = false;
			try {
				retCode = json.getInt("ret");
                success = retCode == 0;
				if (success) {
					success = parseAnchorAndIps(json);
				} else {
					UtilLog.logInfo("AllocRoomBin", String.format("return error %s", errorMessage(retCode)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return success;
		}

		public long getAnchorId() {
			return anchorId;
		}

		public boolean parseAnchorAndIps(JSONObject response) {
			boolean success = false;
			try {
				anchorId = response.getLong("anchorid");
				roomId = response.getInt("roomid");
				JSONArray array = response.getJSONArray("ip");
				// The address list is replaced on each parse. Entries that fail to parse are
				// logged and skipped, and success stays true even if every entry is skipped.
				ipAddrs = new ArrayList<CRSIPAddr>();
				for (int i = 0; i < array.length(); ++i) {
					JSONObject ip = array.getJSONObject(i);
					CRSIPAddr ipAddr = new CRSIPAddr();
					if (ipAddr.parseJson(ip)) {
						ipAddrs.add(ipAddr);
					} else {
						UtilLog.logInfo("AllocRoomBin", String.format("parse avs ip failed %d", i));
					}
				}
				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return success;
		}

		public CRSIPAddr selectIp() {
			CRSIPAddr addr = null;
			for (CRSIPAddr a : ipAddrs) {
				// The first address whose ISP equals the device's ISP number wins; otherwise the
				// first address in the list is used.
				if (a.getIsp() == SNetworkInfo.getInstance().getIspNumber()) {
					addr = a;
					break;
				}
			}
			if(addr == null){
				addr = ipAddrs.get(0);
			}
			return addr;
		}

		public int getRoomId() {
			return roomId;
		}
		
		@Override
		public boolean equals(Object object) {
			// Two responses are equal when their anchor id and room id match; addresses and
			// retCode are ignored.
			alloc_room_rs rs = (alloc_room_rs)object;
			return rs.anchorId == anchorId && rs.roomId == roomId;
		}
	}

	public static class CRSIPAddr {
		private String ip;
		/**
		 * ISP and port are narrowed to short, so a port above 32767 wraps negative: 40000 becomes
		 * -25536.
		 */
		private short isp;
		private short port;

		public CRSIPAddr(String ip, short port, short isp, int property) {
			this.ip = ip;
			this.port = port;
			this.isp = isp;
		}

		public CRSIPAddr() {
		}

		public String getIp() {
			return ip;
		}

		public boolean parseJson(JSONObject json) {
			boolean success = false;
			try {
				ip = json.getString("ip");
				isp = (short) json.getInt("isp");
				port = (short) json.getInt("port");
				// property is read only so that an entry missing it fails to parse; its value is
				// discarded.
				json.getInt("property");
				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return success;
		}

		public short getIsp() {
			return isp;
		}
		
		public short getPort() {
			return port;
		}
	}
}
