package com.dravonia.myshortvideo.event;

/**
 * Posted when the video is published: the video list closes.
 */
public class FinishVideoListEvent {
}
