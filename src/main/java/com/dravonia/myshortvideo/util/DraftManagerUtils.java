/*
 * Keeps one process-wide current draft in a static field; getCurrentDraft returns null after
 * clearCurrentDraft.
 */
package com.dravonia.myshortvideo.util;

import com.dravonia.myshortvideo.common.bean.DraftContent;

public class DraftManagerUtils {
    private static DraftContent currentDraft;

    public static void clearCurrentDraft() {
        currentDraft = null;
    }

    public static DraftContent getCurrentDraft() {
        return currentDraft;
    }
}
