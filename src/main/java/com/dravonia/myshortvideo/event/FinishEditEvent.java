package com.dravonia.myshortvideo.event;

/**
 * Posted when a new edit starts: an open editor closes.
 */
public class FinishEditEvent {
}
