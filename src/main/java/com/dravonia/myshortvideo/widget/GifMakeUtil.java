/*
 * Encodes a list of bitmaps as an animated GIF in memory and then writes it to filePath. The
 * frames play forward and then backward without the first frame, so A, B, C becomes A, B, C, C, B.
 * The repeat argument is used as the frame delay. An empty list adds no frames.
 */
package com.dravonia.myshortvideo.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GifMakeUtil {

	public static String encodeGif(String filePath,List<Bitmap> bitmapList, int repeat)
			throws IOException{

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		AnimatedGifEncoder localAnimatedGifEncoder = new AnimatedGifEncoder();
		localAnimatedGifEncoder.start(bos);
		localAnimatedGifEncoder.setRepeat(0);
 		localAnimatedGifEncoder.setDelay(repeat);
		if(bitmapList.size()>0)
			for (int i = 0; i < bitmapList.size(); i++) {
				 localAnimatedGifEncoder.addFrame(bitmapList.get(i));
			}
		//再倒序插入一遍（不含第一帧）
		for (int i = bitmapList.size()-1; i >0 ; i--) {
			localAnimatedGifEncoder.addFrame(bitmapList.get(i));
		}
		localAnimatedGifEncoder.finish();
		FileOutputStream outStream = new FileOutputStream(filePath);
		bos.writeTo(outStream);
		bos.flush();
		outStream.flush();
		bos.close();
		outStream.close();
		return filePath;
	}

}
