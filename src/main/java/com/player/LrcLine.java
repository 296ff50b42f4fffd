/*
 * Holds one lyric line: its text, start time and duration, a singer type that starts at 1, and
 * optional per-word timings.
 */
package com.player;

import java.util.List;

public class LrcLine {
	public String lineText;
	public int starttime;
	public int lasttime;
    public int singerType = 1;
	public List<LrcWord> wordArray;
	
	public String toString()
	{
		  return "LrcLine [lineText=" + lineText + ", starttime=" + starttime + ", lasttime=" + lasttime + ", singerType="
					+ singerType + ", wordArray=" + wordArray + "]";
	}
}
