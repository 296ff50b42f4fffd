package com.dravonia.myshortvideo.entity;

import com.dravonia.myshortvideo.items.MusicEntity;

import java.util.List;

/**
 * Wraps a list of MusicEntity, keeping the reference passed to the constructor rather than a copy.
 */
public class DownloadDbMusicData {
    public DownloadDbMusicData(List<MusicEntity> musicList){

        this.musicList = musicList;
    }

    private List<MusicEntity> musicList;

}
