/*
 * Builds file paths for app data and creates any missing directories along the way. Draft files
 * live under a folder in the public Downloads directory, with one subfolder per draft id. Face
 * audio and effect files go in the app cache, each named by the MD5 of its URL or name. Audio and
 * video names for drafts are checked by substring before a path is returned, and any other name
 * throws.
 */
package com.dravonia.myshortvideo.util;

import android.content.Context;
import android.os.Environment;

import com.brirovio.sina.libcommon.utils.MD5;

import java.io.File;

public class PathUtils {
	/**
	 * All these fields are computed once, when the class is first loaded.
	 */
	public static final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
	public static final String appDir = downloadDir + "/clipstudio";
	public static final String crashDir = downloadDir + "/1clipstudioCrash";
	public static final String imageDir = appDir + "/image";
	public static final String draftDir = appDir + "/draft";

	/**
	 * 草稿箱目录
	 */
	public static String getDraftDir() {
		String draftDir = PathUtils.draftDir;
		File file = new File(draftDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The trailing slash lets callers append a file or folder name directly.
		return draftDir + "/";
	}

	public static String getFaceAudioPath(Context context, String url) {
		String dir = context.getCacheDir().getAbsolutePath() + "/face/";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Hashing the URL gives a file name that is the same for the same URL, so a repeated URL
		// maps to the same cache file.
		return dir + MD5.encode(url.getBytes()) + "_face.mp3";
	}

	/**
	 * Where a downloaded effect sticker of that name is kept, one file per name.
	 */
	public static String getEffectPath(Context context, String name) {
		String dir = context.getCacheDir().getAbsolutePath() + "/effect/";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir + MD5.encode(name.getBytes()) + "_effect";
	}

	/**
	 * A path inside the draft's folder, so its parent is the draft's folder.
	 */
	public static String getSubPath(String draftId) {
		return getDraftSubDir(draftId) + "sub";
	}

	/**
	 * 获取子草稿箱目录
	 */
	public static String getDraftSubDir(String draftId) {
		// For example, draftId "42" gives ".../clipstudio/draft/42/", creating both the draft
		// folder and this subfolder if they are missing.
		String subdir = getDraftDir() + draftId + "/";
		File file = new File(subdir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return subdir;
	}

	/**
	 * 获取草稿箱音频的路径
	 *
	 * @param audioName 音频名字
	 */
	public static String getAudioPath(String draftId, String audioName) {
		String lowerCase = audioName.toLowerCase();
		// This is a substring test, not an extension test: "Song.MP3" passes, and so does
		// "mp3cover.png". Any other name throws an unchecked RuntimeException.
		if (lowerCase.contains("mp3") || lowerCase.contains("wav")) {
			return getDraftSubDir(draftId) + audioName;
		}
		throw new RuntimeException("only could be audio file!" + "fileName:" + audioName);
	}

	/**
	 * 获取草稿箱视频的路径
	 *
	 * @param videoName 视频名字
	 */
	public static String getVideoPath(String draftId, String videoName) {
		// Only the comparison is lowercased; the returned path keeps the name exactly as given.
		if (videoName.toLowerCase().contains("mp4")) {
			return getDraftSubDir(draftId) + videoName;
		}
		throw new RuntimeException("only could be video file!" + "videoN" + "ame：" + videoName);

	}

}
