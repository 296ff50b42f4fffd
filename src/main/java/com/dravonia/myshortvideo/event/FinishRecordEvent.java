package com.dravonia.myshortvideo.event;

/**
 * Posted when editing is done: the recorder closes.
 */
public class FinishRecordEvent {
}
