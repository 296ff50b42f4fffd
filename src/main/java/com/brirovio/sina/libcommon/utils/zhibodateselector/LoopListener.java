/*
 * Receives the index chosen in the looping picker.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

public interface LoopListener {

    public void onSelected(int index);
}
