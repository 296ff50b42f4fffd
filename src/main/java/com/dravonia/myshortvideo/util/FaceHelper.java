/*
 * Checks camera preview frames for faces, using the device orientation that this listener last
 * reported. A frame in NV21 format is compressed to JPEG and decoded at half size. It is then
 * rotated by an angle chosen from that orientation and from whether the saved camera info is
 * front-facing, and passed to Android's FaceDetector. checkFaceAsync runs the check through
 * AsyncUtils and reports the outcome as onFaceFound or onNoFace. The listener must be enabled for
 * orientation to change from 0, and setCallback must be called before checkFaceAsync, because the
 * result handler calls the callback without a null check.
 */
package com.dravonia.myshortvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;
import android.view.OrientationEventListener;

import com.seu.magicfilter.camera.CameraEngine;
import com.seu.magicfilter.camera.utils.SaveCameraInfo;
import com.dravonia.myshortvideo.util.async.AsyncUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

public class FaceHelper extends OrientationEventListener {
	/**
	 * While this is null, detectFace reports no face even when faces are found.
	 */
	private OnCheckFaceCallBack callback;

	public FaceHelper(Context context) {
		super(context);
	}

	public void setCallback(OnCheckFaceCallBack callback) {
		this.callback = callback;
	}

	public interface OnCheckFaceCallBack {
		void onNoFace();

		void onFaceFound();
	}

	/***************************** 设置当前屏幕的方向 *****************************/
	private int orientation;

	@Override
	public void onOrientationChanged(int orientation) {
		// Receives degrees 0 to 359, or ORIENTATION_UNKNOWN (-1) when the device lies flat; -1
		// takes the same branch as angles near 0.
		this.orientation = orientation;
	}
	/***************************** 判断是否含有人脸 *****************************/
	private boolean detectFace(byte[] data, int width, int height) {
		//android 系统相机API 获取摄像头的方向
		SaveCameraInfo savedCameraInfo = CameraEngine.getCameraInfo();
		if (savedCameraInfo == null) {
			// Without saved camera info, the frame counts as having no face.
			return false;
		}
		// Read once so that every range check below sees the same value, even if a new orientation
		// arrives in the meantime.
		int orientation = this.orientation;
		int degrees = 270;
		// Angles map in 90-degree sectors centred on 0, 90, 180 and 270; the default 270 covers
		// the portrait sector and is changed to 90 there when the isFront flag is false.
		if (orientation <= 315 && orientation > 45) {
			// Orientation 100 gives 180 and orientation 300 gives 0. Orientation 200 gives 90 with
			// a front camera and keeps 270 with a back one. Orientation 10 or -1 gives 90 with a
			// back camera and keeps 270 with a front one.
			if (orientation > 45 && orientation <= 135) {
				degrees = 180;
			} else if (orientation > 135 && orientation <= 225) {
				if (savedCameraInfo.isFront)
					degrees = 90;
			} else if (orientation > 225 && orientation <= 315) {
				degrees = 0;
			}
		} else {
			if (!savedCameraInfo.isFront)
				degrees = 90;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
		yuv.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves each side, so a 1280x720 frame decodes as 640x360. RGB_565 is the bitmap config
		// that FaceDetector accepts.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
		baos.reset();
		// 根据获取的方向对图片进行旋转
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// A 90 or 270 degree rotation swaps width and height, so the detector is sized from the
		// rotated bitmap.
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		// The face limit of 8 must match the array length below.
		FaceDetector faceDetector = new FaceDetector(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), 8);
		FaceDetector.Face[] faceArray = new FaceDetector.Face[8];
		int faceCount = faceDetector.findFaces(rotatedBitmap, faceArray);
		// Both bitmaps are freed right away, since only the face count is used after this point.
		rotatedBitmap.recycle();
		bitmap.recycle();
		return callback != null && faceCount > 0;
	}

	public void checkFaceAsync(byte[] data, int width, int height) {
		AsyncUtils.execute(new AsyncUtils.AsyncCallBack<Boolean>() {
			@Override
			public Boolean call() {
				return detectFace(data, width, height);
			}

			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(Boolean aBoolean) {
				if (aBoolean) {
					callback.onFaceFound();
				} else {
					callback.onNoFace();
				}

			}

			// If detection throws, neither onFaceFound nor onNoFace is called.
			@Override
			public void onError(Throwable throwable) {

			}

			@Override
			public void onComplete() {

			}
		});
	}
}
