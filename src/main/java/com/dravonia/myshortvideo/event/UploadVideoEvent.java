package com.dravonia.myshortvideo.event;

/**
 * Posted when a generated video goes to upload.
 */
public class UploadVideoEvent {
}
