/*
 * Immutable event carrying one domain string, fixed at construction and returned by getDomain.
 */
package com.brirovio.sina.libcommon.event;

public class EventDomainCheck {

    private final String domain;

    public EventDomainCheck(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
