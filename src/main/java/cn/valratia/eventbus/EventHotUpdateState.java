package cn.valratia.eventbus;

import cn.valratia.info.HotUpdateBean;

import java.util.ArrayList;

/**
 * Hot Update
 */
public class EventHotUpdateState{
	private final boolean finished;
	private final ArrayList<HotUpdateBean> updateList;
	private final int state;

	/**
	 * finished: every file is checked; updateList: the files that changed; state: how many of
	 * them failed to download.
	 */
	public EventHotUpdateState(boolean finished, ArrayList<HotUpdateBean> updateList, int state) {
		this.finished = finished;
		this.updateList = updateList;
		this.state = state;
	}

	public boolean isFinished(){
        return finished;
	}

    public ArrayList<HotUpdateBean> getUpdateList() {
        return updateList;
    }

    public int getState() {
        return state;
    }
}
