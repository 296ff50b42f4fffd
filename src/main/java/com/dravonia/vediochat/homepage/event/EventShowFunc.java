/*
 * Bundles a String key with a Bundle of data as one event object; both package-private fields are
 * set only by the constructor.
 */
package com.dravonia.vediochat.homepage.event;

import android.os.Bundle;

public class EventShowFunc{
    public EventShowFunc(String key, Bundle data) {
        this.key = key;
        this.data = data;
    }

    String key;
    Bundle data;
}
