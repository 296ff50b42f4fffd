/*
 * Mutable holder for a draw id and its progress value; progress is written with setProgress and
 * read back through getJindu, which has no matching setter name.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

/**
 * Progress of a treasure draw (system note 101), in percent.
 */
public class DuobaoInfo_101 {
    private int duobaoId;
    private int progress;

    public int getDuobaoId() {
        return duobaoId;
    }

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getJindu() {
        return progress;
    }
}
