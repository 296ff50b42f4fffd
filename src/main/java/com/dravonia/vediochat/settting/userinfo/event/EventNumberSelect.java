/*
 * Event pairing a display label with a value string; the constructor takes the label first and the
 * value second.
 */
package com.dravonia.vediochat.settting.userinfo.event;

public class EventNumberSelect {
    private String value;
    private String label;

    public EventNumberSelect(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
