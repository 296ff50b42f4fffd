package com.player;

/**
 * Holds one timed lyric word with its start time and duration, as stored in LrcLine.wordArray.
 */
public class LrcWord {
    public  String word;
    public int starttime;
    public int lasttime;
	
	@Override
    public String toString()
    {
		return "LrcWord [word=" + word + ", starttime=" + starttime + ", lasttime=" + lasttime + "]";
    }
}
