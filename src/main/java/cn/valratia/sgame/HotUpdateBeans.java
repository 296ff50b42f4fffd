/*
 * Wraps a list of HotUpdateBean parsed from a JSON array by GsonTools.jsonToList. fromJson returns
 * null rather than a wrapper when parsing throws, so callers must check for null before calling
 * getBeans.
 */
package cn.valratia.sgame;

import cn.valratia.info.HotUpdateBean;

import com.brirovio.sina.libcommon.utils.GsonTools;

import java.util.List;

public class HotUpdateBeans {
	List<HotUpdateBean> Beans;
	public HotUpdateBeans(List<HotUpdateBean> beans) {
		Beans = beans;
	}
	public static HotUpdateBeans fromJson(String json)
	{
		try {
			List<HotUpdateBean> aListBeans= GsonTools.jsonToList(json,HotUpdateBean.class);
			return new HotUpdateBeans(aListBeans);
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public List<HotUpdateBean> getBeans() {
		return Beans;
	}

}
