/*
 * Opens a per-user database with xUtils DbUtils in the app cache. Each call first recomputes two
 * static cache paths and creates their folders.
 */
package com.dravonia.myshortvideo.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

import java.io.File;

public class ShortDbUtils {
	/**
	 * Both paths stay empty strings until getDbUtils has run at least once.
	 */
	public static String musicDbCachePath = "";
	public static String musicCachePath = "";

	public static DbUtils getDbUtils(Context activity, String userId) {
		if (activity == null) {
			// A null context throws before any path is set.
			throw new RuntimeException("mActivity is null");
		}
		initCachePaths(activity);
		// userId is passed as the database name, so each user gets a separate database file in the
		// same folder.
		return DbUtils.create(activity, musicDbCachePath, userId);
	}

	private static void initCachePaths(Context activity) {
		musicDbCachePath = activity.getCacheDir().getAbsolutePath() + "/musicDbCache";
		musicCachePath = activity.getCacheDir().getAbsolutePath() + "/musicCache";
		File file = new File(musicDbCachePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(musicCachePath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

}
