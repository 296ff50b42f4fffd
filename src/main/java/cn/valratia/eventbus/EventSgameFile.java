package cn.valratia.eventbus;

import cn.valratia.info.HotUpdateBean;

/**
 * One game file of a hot update was downloaded (its local path) or failed.
 */
public class EventSgameFile{
	private final HotUpdateBean bean;
	private final boolean success;

	public EventSgameFile(HotUpdateBean bean, String localPath) {
		this.bean = bean;
		this.success = true;
	}

	public EventSgameFile(HotUpdateBean bean, boolean success) {
		this.bean = bean;
		this.success = success;
	}

	public HotUpdateBean getBean(){
        return bean;
	}

	public boolean isSuccess() {
		return success;
	}
}
