/*
 * Serializable response with code, msg and a nested Info holding mobile, user_id and code.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class YanZheng implements Serializable {
	public String msg;
	public String code;
	public Info data;
	public class Info{
		public String mobile;
		public String user_id;
		public String code;
	}
}
