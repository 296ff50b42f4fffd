/*
 * Event with no fields; posting it carries nothing beyond its type.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventReloadAnchorList {
}
