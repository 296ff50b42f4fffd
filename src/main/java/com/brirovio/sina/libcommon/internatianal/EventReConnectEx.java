package com.brirovio.sina.libcommon.internatianal;

/**
 * 进房重连事件
 */
public class EventReConnectEx {

}
