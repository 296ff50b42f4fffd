/*
 * Holds a public start time and parseLrc, typed to return LrcLine lists.
 */
package com.player;

import java.util.List;
 
public class SongParser {

    public int startSingTime;

    List<LrcLine> parseLrc(String path) {
    	return null;
    }

}
