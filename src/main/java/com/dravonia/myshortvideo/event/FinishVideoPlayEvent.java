package com.dravonia.myshortvideo.event;

/**
 * Posted when the video is published: the video player closes.
 */
public class FinishVideoPlayEvent {
}
