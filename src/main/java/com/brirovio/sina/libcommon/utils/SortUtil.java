/*
 * buildIndex must run on the same list the RecyclerView shows, because scrollToSection jumps to
 * the adapter positions it stored.
 */
package com.brirovio.sina.libcommon.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brirovio.sina.libcommon.info.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The side bar of the region list: the first position of each index letter, and the jump to it.
 */
public class SortUtil {

    private final Map<String, Integer> sections = new HashMap<>();

    public void buildIndex(ArrayList<Region> regions) {
        sections.clear();
        for (int i = 0; i < regions.size(); i++) {
            String letter = regions.get(i).getLetter();
            // Letters are compared upper-cased and only the first position counts, so the letters
            // "a", "A", "b" map A to 0 and B to 2. Null letters are skipped.
            if (letter != null && !sections.containsKey(letter.toUpperCase())) {
                sections.put(letter.toUpperCase(), i);
            }
        }
    }

    public void scrollToSection(String letter, RecyclerView list) {
        Integer position = letter == null ? null : sections.get(letter.toUpperCase());
        // A letter with no entry, or a layout manager that is not linear, leaves the list where it
        // is. Offset 0 puts the entry at the top.
        if (position != null && list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
