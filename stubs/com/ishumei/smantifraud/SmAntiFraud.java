// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): no Shumei server is reachable, so create() gives
// this install a local random device id instead of a server-issued one; no device data is collected.
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId = "";

    public static class SmOption {
        private String organization;
        private String channel;
        private String ainfoKey;
        private String publicKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    public static synchronized void create(Context context, SmOption option) {
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Empty until create() has run. */
    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
