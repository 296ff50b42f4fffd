/*
 * Posted by GameLoader on EventBus with the URL of the page that finished.
 */
package cn.valratia.sgame;

/**
 * A page of the in-room game finished loading.
 */
public class EventPageLoad {
    private final String url;

    public EventPageLoad(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
