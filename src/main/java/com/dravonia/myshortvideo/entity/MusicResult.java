package com.dravonia.myshortvideo.entity;

import com.dravonia.myshortvideo.items.MusicEntity;

/**
 * Wraps one MusicEntity, kept as the reference the constructor receives.
 */
public class MusicResult {

    public MusicResult(MusicEntity music){

        this.music = music;
    }

    private MusicEntity music;
}
