package cn.valratia.eventbus;

import cn.valratia.info.HotUpdateBean;

/**
 * getBean throws a NullPointerException on every call.
 */
public class EventSgameFile{

	public HotUpdateBean getBean(){
        throw null;
	}
}
