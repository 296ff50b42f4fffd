/*
 * Static calls for saving, loading, deleting and updating the state of drafts, keyed by draft id
 * and user id, or by video id for the state update.
 */
package com.dravonia.myshortvideo.util;

import com.dravonia.myshortvideo.common.bean.DraftContent;

public class DraftDbUtils {
	public static void saveDraft(DraftContent draft) {
	}

	public static DraftContent loadDraft(long id, String userId) {
		// Callers get null here and must treat it as no stored draft.
		DraftContent draftContent = null;
		return draftContent;
	}

	public static void deleteDraft(long id, String userId) {
	}

	public static void updateDraftState(long state, String videoId) {
	}
}
