/*
 * Carries a proxy connection up/down flag that onConnectState copies into the service's state.
 */
package com.brirovio.sina.libcommon.internatianal;

public class ConnectState {
    private boolean connected;
    private int timeOut;

    public ConnectState(boolean connected) {
        this.connected = connected;
    }

    public boolean getConnected(){
        return connected;
    }

    public boolean isTimeOut(){
        return timeOut == 1;
    }

}
