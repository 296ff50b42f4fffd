/*
 * Implements IOMGProcess with a public constructor and an onNewTaskEvent that does nothing.
 */
package com.brirovio.sina.libcommon.sroom;

import norvitec.iroom.IOMGProcess;

public class OMGProcess implements IOMGProcess {
	private final static String TAG = "OMGProcess";

	public OMGProcess() {
		super();
	}

	@Override
	public void onNewTaskEvent() {
	}

}
