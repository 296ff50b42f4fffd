/*
 * Immutable holder for an OAuth-style token response: access token, refresh token, expiry, scope
 * and open id, all stored as strings. The var_ constants give the matching JSON key names for
 * callers that parse or store the response.
 */
package com.brirovio.sina.libcommon.info;

public class InfoWechatToken {
	public static final String var_access_token="access_token";
	public static final String var_refresh_token="refresh_token";
	public static final String var_expires_in="expires_in";
	public static final String var_scope="scope";
	public static final String var_openid="openid";
	
	private final String access_token;
	private final String refresh_token;
	/**
	 * Kept as text; callers must parse it themselves to get a number.
	 */
	private final String expires_in;
	private final String scope;
	private final String openid;
	public InfoWechatToken(String access_token, String refresh_token, String expires_in, String scope, String openid)
	{
		this.access_token=access_token;
		this.refresh_token=refresh_token;
		this.expires_in=expires_in;
		this.scope=scope;
		this.openid=openid;
	}
	public String getAccess_token() {
		return access_token;
	}
	public String getExpires_in() {
		return expires_in;
	}
	public String getOpenid() {
		return openid;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public String getScope() {
		return scope;
	}

}
