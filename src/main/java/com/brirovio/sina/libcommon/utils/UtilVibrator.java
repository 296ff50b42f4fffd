/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class UtilVibrator {
  public static void vibrate(Context context, long milliseconds) {
    Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    vib.vibrate(milliseconds);
  }
}
