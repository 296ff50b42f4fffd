package com.dravonia.myshortvideo.entity;

import com.dravonia.myshortvideo.items.MusicEntity;

/**
 * Wraps one MusicEntity, stored as the reference passed to the constructor.
 */
public class MusicFailedInfo {
    public MusicFailedInfo(MusicEntity music){

        this.music = music;
    }

    private MusicEntity music;
}
