package cn.valratia.eventbus;

/**
 * 小时榜
 */
public class EventOpenHourList {
}
