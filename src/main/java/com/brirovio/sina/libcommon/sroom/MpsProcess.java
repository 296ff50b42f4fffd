/*
 * Turns the two MPS callbacks into EventMPS objects and posts them on the default EventBus, so
 * subscribers receive them without any callback field.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.event.EventMPS;

import org.greenrobot.eventbus.EventBus;

import norvitec.iroom.IMpsProcess;

public class MpsProcess implements IMpsProcess {
	private final static String TAG = "MpsProcess";

	private static MpsProcess mpsProcess;

	private MpsProcess() {
	}

	public static MpsProcess getInstance() {
		if (mpsProcess == null) {
			mpsProcess = new MpsProcess();
		}
		return mpsProcess;
	}


	@Override
	public void onMpsLoginRS(int nErrno, String szMsg, int nExpire) {
		// Login result: the error number, message and expiry go into one event built by
		// ofCodeMessage.
		EventBus.getDefault().post(EventMPS.ofCodeMessage(nErrno, szMsg, nExpire));
	}

	@Override
	public void onMpsNotify(byte nNotifyCode, String szMsg) {
		EventBus.getDefault().post(EventMPS.ofTitle(nNotifyCode, szMsg));
	}


	
}
