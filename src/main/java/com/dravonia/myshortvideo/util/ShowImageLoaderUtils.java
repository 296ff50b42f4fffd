/*
 * Shows a bitmap in an ImageView through Glide, after first re-encoding it as JPEG bytes.
 */
package com.dravonia.myshortvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

public class ShowImageLoaderUtils {

	public static void loadImage(Context mContext, Bitmap bitmap, ImageView iv) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 20 out of 100 gives a small byte array but visible loss of detail, and JPEG
		// drops any transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
		byte[] bytes = baos.toByteArray();
		Glide.with(mContext).load(bytes).into(iv);
	}
}
