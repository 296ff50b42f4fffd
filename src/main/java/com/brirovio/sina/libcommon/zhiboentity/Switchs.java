package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Posted by UtilSwitch once the switch file has loaded (or failed to), to let start-up go on.
 */
public class Switchs {
}
