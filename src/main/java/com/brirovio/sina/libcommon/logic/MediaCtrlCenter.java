/*
 * An empty class with no fields or methods.
 */
package com.brirovio.sina.libcommon.logic;

public class MediaCtrlCenter {
}
