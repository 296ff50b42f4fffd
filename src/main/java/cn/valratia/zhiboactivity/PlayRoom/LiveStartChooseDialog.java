/*
 * Shows two stacked buttons, video first, and starts PlayRoomActivity for the chosen kind after
 * closing itself.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.valratia.zhiboactivity.PlayRoomActivity;

/**
 * Before going live: the anchor picks a video room or an audio room.
 */
public class LiveStartChooseDialog extends Dialog {

    public LiveStartChooseDialog(final Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createButton(activity, "视频直播", false));
        layout.addView(createButton(activity, "语音直播", true));
        setContentView(layout);
    }

    /**
     * Both buttons use this same handler; only the audio flag differs between them.
     */
    private Button createButton(final Activity activity, String text, final boolean audio) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the room is started. The last two arguments are
                // always opposite: (false, true) for video and (true, false) for audio.
                dismiss();
                // A video room goes live with the new beauty filter (stickers and Mengyan tools).
                PlayRoomActivity.start(activity, audio, !audio);
            }
        });
        return button;
    }
}
