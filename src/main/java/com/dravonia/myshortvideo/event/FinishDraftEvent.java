package com.dravonia.myshortvideo.event;

/**
 * Posted when the video is published: the draft list closes.
 */
public class FinishDraftEvent {
}
