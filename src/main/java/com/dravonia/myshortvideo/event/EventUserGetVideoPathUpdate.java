/*
 * Immutable message carrying a video's file path and an operation string from whoever posts it to
 * its subscribers.
 */
package com.dravonia.myshortvideo.event;

/**
 * A generated video to upload: its path and its description.
 */
public class EventUserGetVideoPathUpdate {
    public final String path;
    public final String operation;

    public EventUserGetVideoPathUpdate(String path, String operation) {
        this.path = path;
        this.operation = operation;
    }
}
