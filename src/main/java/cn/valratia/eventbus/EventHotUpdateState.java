package cn.valratia.eventbus;

import cn.valratia.info.HotUpdateBean;

import java.util.ArrayList;

/**
 * Hot Update
 */
public class EventHotUpdateState{

	/**
	 * These accessors throw a NullPointerException whenever they are called.
	 */
	public boolean isFinished(){
        throw null;
	}

    public ArrayList<HotUpdateBean> getUpdateList() {
        throw null;
    }

    public int getState() {
        throw null;
    }
}
