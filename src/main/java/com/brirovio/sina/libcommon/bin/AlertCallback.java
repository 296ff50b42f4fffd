/*
 * Four no-argument, void alert hooks that an implementer must all supply.
 */
package com.brirovio.sina.libcommon.bin;

/**
 * 警报回调
 *
 */
public interface AlertCallback {
	void alertVideo();
	void alertSound();
	void alertVibrator();
	void alertMsg();
}
