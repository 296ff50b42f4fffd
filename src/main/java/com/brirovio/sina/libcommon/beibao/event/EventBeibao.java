/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.brirovio.sina.libcommon.beibao.event;

public class EventBeibao {
}
