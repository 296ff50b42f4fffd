package com.dravonia.myshortvideo.items;

/**
 * A piece of background music, as the music results and download lists carry it.
 */
public class MusicEntity {
}
