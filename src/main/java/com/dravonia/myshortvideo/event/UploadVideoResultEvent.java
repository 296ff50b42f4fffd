/*
 * Mutable result bean filled through its setters before it is posted; subscribers read the outcome
 * through isSuccess.
 */
package com.dravonia.myshortvideo.event;

/**
 * Result of an upload: success, type 0 video or 1 moment, and the error message.
 */
public class UploadVideoResultEvent {
    /**
     * Defaults to false, so an event posted without setSuccess reads as a failure.
     */
    private boolean success;
    private int type;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
