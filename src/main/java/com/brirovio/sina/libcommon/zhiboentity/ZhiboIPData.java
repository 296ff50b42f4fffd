/*
 * Serializable record of string fields: ip, country, province, city, code and isp_nu.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class ZhiboIPData implements Serializable {

	public String ip ;
	public String country ;
	public String city ;
	public String province;
	public String code;
	public String isp_nu;
}
