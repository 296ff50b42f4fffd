package com.brirovio.sina.libcommon.internatianal;

/**
 * 触发代理服务重连的事件
 */
public class EventReConnect {
}
