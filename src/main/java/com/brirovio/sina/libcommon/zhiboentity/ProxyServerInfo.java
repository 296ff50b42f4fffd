/*
 * Reply holder for the proxy dispatch: an int code plus a nested Info with host and port, exposed
 * through getters only, so the values come from deserialization.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Reply of the overseas proxy dispatch: code 0 with the proxy server to connect to.
 */
public class ProxyServerInfo {
    private int code;
    private Info info;

    public int getCode() {
        return code;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String ip;
        private int port;

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }
}
