/*
 * Holds one string, fixed at construction from gotoWhere and returned unchanged by getContent.
 */
package com.brirovio.sina.libcommon.shopping.Event;

public class EventOpenShopping {
    private final String content;

    public String getContent() {
        return content;
    }

    public EventOpenShopping(String gotoWhere) {
        this.content = gotoWhere;
    }
}
