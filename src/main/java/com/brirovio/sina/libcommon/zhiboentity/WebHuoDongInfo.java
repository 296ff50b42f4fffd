/*
 * Response holding code, msg and a list of HuoDongInfo entries, each with its own size, position,
 * axis, link and enabled fields as strings, and object_id and active_range as numbers.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * Web活动编辑显示的ActiveInfo
 *
 */
public class WebHuoDongInfo {

	public String code;
	public String msg;
	public List<HuoDongInfo> info;

	public class HuoDongInfo {

		public String width;
		public String height;
		public String position;
		public String x_axis;
		public String y_axis;
		public long object_id;
		public String active_name;
		public String logourl;
		public String pageurl;
		public String IsEnabled;
		public int active_range;
		public String disp_order;
		public String ID;
	}

}
