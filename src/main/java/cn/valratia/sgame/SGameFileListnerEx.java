/*
 * Download listener for one HotUpdateBean that reports the outcome on the default EventBus:
 * success posts an EventSgameFile with the bean and the local path, and error posts one with the
 * bean and false. Progress updates are ignored.
 */
package cn.valratia.sgame;

import cn.valratia.eventbus.EventSgameFile;
import cn.valratia.info.HotUpdateBean;

import com.brirovio.sina.libcommon.utils.web.IFileListner;

import org.greenrobot.eventbus.EventBus;

public class SGameFileListnerEx implements IFileListner {
	/**
	 * The bean rides along in each posted event, so a subscriber can tell which file the result
	 * belongs to.
	 */
	HotUpdateBean bean;


	public SGameFileListnerEx(HotUpdateBean bean) {
		this.bean = bean;
	}

	@Override
	public void onProgress(float progress) {
		
	}

	@Override
	public void onSuccess(String localpath) {
		EventBus.getDefault().post(new EventSgameFile(bean, localpath));

	}

	@Override
	public void onError() {
		EventBus.getDefault().post(new EventSgameFile(bean, false));

	}
	
}
