/*
 * Read-only holder of a code, message, server IP and port; the no-argument constructor leaves them
 * 0 or null, and there are no setters.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class VideoChatProxy {
  private int code;
  private String message;
  private String serverIp;
  private int serverPort;

  public VideoChatProxy() {

  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getServerIp() {
    return serverIp;
  }

  public int getServerPort() {
    return serverPort;
  }
}
