package com.dravonia.myshortvideo.event;

/**
 * Posted when a draft is saved: the draft list reloads.
 */
public class ReFreshDraftEvent {
}
