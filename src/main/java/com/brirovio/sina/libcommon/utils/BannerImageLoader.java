/*
 * Serves the banner widget as its ImageLoader; each call starts a Glide load of path into the
 * view.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banners' pictures (an address or a resource) with Glide, under the application's lifecycle: a list's
 * banners may arrive after their screen is gone.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The application context ties the request to the app's lifetime, not the screen's, so it
        // is not cancelled when the screen stops.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }
}
