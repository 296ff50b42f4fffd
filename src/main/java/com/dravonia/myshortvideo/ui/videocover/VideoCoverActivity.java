/*
 * Screen that builds a single full-screen ImageView in code, with no layout file. It shows the
 * cover file from the photo directory and closes on a tap.
 */
package com.dravonia.myshortvideo.ui.videocover;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravonia.myshortvideo.entity.Config;

import java.io.File;

/**
 * Shows the cover the publish screen saved for the video; a tap goes back.
 */
public class VideoCoverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView coverView = new ImageView(this);
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The file name is fixed. If the file is missing, the screen stays black.
        File cover = new File(Config.photoDir, "video_cover.jpg");
        if (cover.exists()) {
            // Decodes the whole file at full size on the main thread.
            coverView.setImageBitmap(BitmapFactory.decodeFile(cover.getAbsolutePath()));
        }
        // A tap anywhere finishes the activity, which returns to the previous screen.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(coverView);
    }
}
