/*
 * Callback a page implements to be told it became visible.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public interface ViewpagerInter {
	public void fragmentVisible();
}
