/*
 * Serializable record of strings only, including biz_no, error_code, error_message and success.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class ZMinfo  implements Serializable {
	public String biz_no ;
	public String error_code ;
	public String error_message;
	public String code;
	public String msg;
	public String success;
}
