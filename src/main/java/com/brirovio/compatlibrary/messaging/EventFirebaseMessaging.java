/*
 * Immutable carrier of one message string for EventBus subscribers; it holds no other data.
 */
package com.brirovio.compatlibrary.messaging;

/**
 * A push message from Firebase Cloud Messaging, posted on the EventBus.
 */
public class EventFirebaseMessaging {

    private final String message;

    public EventFirebaseMessaging(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
