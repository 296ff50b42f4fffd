/*
 * Routes incoming system notes by type. Types 2, 3 and 100 become super-danmu broadcasts, and so
 * do types 4 and 6 while the fish-message switch is on. Type 0 notes wait in a queue and show one
 * at a time in a scrolling banner. Type 1 notes wait in a second queue and show one at a time in a
 * modal dialog. Each queue has its own Handler and an idle flag, so at most one show is pending
 * per queue. Each finished item posts what 2, which schedules the next what 0 one second later, or
 * marks the queue idle when it is empty.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.widget.MarqueeTextSurfaceView;
import cn.valratia.zhiboactivity.LookRoomActivity;

import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteBase;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class SystemNoteViewControl {
    private View rootView;
    /**
     * Weak, so this controller does not keep the activity alive. The dialog path checks for null
     * before use, while addSystemNote only uses it in an instanceof test and a cast.
     */
    private final WeakReference<Activity> activityRef;
    private final MarqueeTextSurfaceView marqueeView;
    private final RelativeLayout notyLayout;
    /**
     * Replaced for every shown type 1 note, and the dialog's button listener reads this field
     * rather than a local.
     */
    private SystemUBB_Dialog dialog;

    /**
     * Filled by addSystemNote and drained with removeFirst on the handler thread.
     */
    private final LinkedList<CrsSystemNote> systemNoteQueue = new LinkedList<>();
    private final LinkedList<CrsSystemNoteNew> newSystemNoteQueue = new LinkedList<>();
    /**
     * True means no show is posted or running. addSystemNote clears it before posting what 0, and
     * only the what 2 branch sets it back when the queue is empty.
     */
    private boolean queueIdle = true;
    private boolean newQueueIdle = true;

    // what 0: show the next queued note, what 2: the current note is done
    private final Handler systemNoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both handlers use the no-argument Handler constructor, so their messages run on the
            // looper of the thread that built this object.
            switch (msg.what) {
                case 0:
                    queueIdle = false;
                    // Every what 0 is posted right after an add or after a size check, so the
                    // queue is not empty here.
                    CrsSystemNote crsSystemNote = systemNoteQueue.removeFirst();
                    // addSystemNote only puts type 0 notes into this queue.
                    if (crsSystemNote.getType() != 0) {
                        return;
                    }

                    updateVisibility(View.VISIBLE);
                    marqueeView.setForever(false);
                    marqueeView.setMyShadowLayer(Color.parseColor("#FFFFCB"), 2, 1, 1, Color.parseColor("#FF000000"));
                    // Clears a listener left by an earlier long note so it cannot post a second
                    // what 2 for this note.
                    marqueeView.setOnMarqueeCompleteListener(null);
                    marqueeView.setText(crsSystemNote.getContent());

                    // Text that fits stays up for 10 s, and so does overflowing text whose single
                    // scroll pass takes at most 10000. Longer text waits for the scroll to finish.
                    // For example, a pass of 6000 gives 10 s, while a pass of 14000 ends when the
                    // marquee completes.
                    if (marqueeView.isTextOverflowing()) {
                        float timeOnce = marqueeView.getShowingTimeOnce();
                        if (timeOnce <= 10000.0f) {
                            Message message = systemNoteHandler.obtainMessage();
                            message.what = 2;
                            systemNoteHandler.sendMessageDelayed(message, 10000);
                        } else {
                            marqueeView.setOnMarqueeCompleteListener(new MarqueeTextSurfaceView.OnMarqueeCompleteListener() {
                                @Override
                                public void onMarqueeComplete() {
                                    Message message = systemNoteHandler.obtainMessage();
                                    message.what = 2;
                                    systemNoteHandler.sendMessageDelayed(message, 0);
                                }
                            });
                        }
                    } else {
                        Message message = systemNoteHandler.obtainMessage();
                        message.what = 2;
                        systemNoteHandler.sendMessageDelayed(message, 10000);
                    }
                    break;
                case 2:
                    // Hiding also stops the banner's background animation through
                    // updateVisibility.
                    updateVisibility(View.GONE);
                    if (systemNoteQueue.size() > 0) {
                        queueIdle = false;
                        if (systemNoteQueue.size() > 0) {
                            Message systemMessage = systemNoteHandler.obtainMessage();
                            systemMessage.what = 0;
                            // A one-second gap before the next note.
                            systemNoteHandler.sendMessageDelayed(systemMessage, 1000);
                        }
                    } else {
                        // The next addSystemNote sees the flag and posts what 0 itself.
                        queueIdle = true;
                    }
                    break;
            }
        }
    };
    // what 0: show the next queued note in a dialog, what 2: the dialog was dismissed
    private final Handler newSystemNoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    newQueueIdle = false;
                    CrsSystemNoteNew remove = newSystemNoteQueue.removeFirst();
                    Activity activity = activityRef.get();
                    if (remove.getType() == 1 && activity != null) {
                        // The dialog cannot be cancelled by back or outside touch, so the button's
                        // dismiss is what ends it and triggers what 2 through the dismiss
                        // listener.
                        dialog = new SystemUBB_Dialog((Context) activity, R.style.TransDialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Message message = newSystemNoteHandler.obtainMessage();
                                message.what = 2;
                                newSystemNoteHandler.sendMessageDelayed(message, 0);
                            }
                        });

                        TextView textView = (TextView) dialog.getContentView().findViewById(R.id.xitong);
                        // The content is URL-decoded, then rendered as HTML markup.
                        textView.setText(Html.fromHtml(URLDecoder.decode(remove.getContent())));
                        dialog.getContentView().findViewById(R.id.btn_ubb).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });

                        // Avoids showing a dialog on an activity that is gone or finishing.
                        if (null != activityRef.get()) {
                            if (!activityRef.get().isFinishing()) {
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    if (newSystemNoteQueue.size() > 0) {
                        newQueueIdle = false;
                        if (newSystemNoteQueue.size() > 0) {
                            Message newMessage = newSystemNoteHandler.obtainMessage();
                            newMessage.what = 0;
                            newSystemNoteHandler.sendMessageDelayed(newMessage, 1000);
                        }
                    } else {
                        newQueueIdle = true;
                    }
                    break;
            }
        }
    };

    /**
     * Inflates the stub once and starts hidden. The raw WeakReference is expected to hold an
     * Activity, since the dialog path casts get() to one.
     */
    public SystemNoteViewControl(ViewStub inflate, WeakReference reference) {
        this.rootView = inflate.inflate();
        marqueeView = (MarqueeTextSurfaceView) rootView.findViewById(R.id.tv_system_note);
        notyLayout = (RelativeLayout) rootView.findViewById(R.id.rela_noty_dong);
        updateVisibility(View.GONE);
        activityRef = reference;
    }

    /**
     * Root, marquee and layout always change together. The layout background must be an
     * AnimationDrawable or null because of the cast; it runs only while the banner is visible.
     */
    private void updateVisibility(int visibility) {
        rootView.setVisibility(visibility);
        marqueeView.setVisibility(visibility);
        notyLayout.setVisibility(visibility);

        final AnimationDrawable animationDrawable = (AnimationDrawable) notyLayout.getBackground();

        if (visibility == View.VISIBLE) {
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Synchronized so callers on other threads enqueue one at a time. The idle flags are cleared
     * here when a show is posted and set back on the handler thread.
     */
    public synchronized void addSystemNote(CrsSystemNoteBase crsSystemNote) {
        // When the fish-message switch is on, types 4 and 6 take the broadcast route too.
        boolean fishFlag = false;
        if (UtilSwitch.getInstance().isFishMsg()) {
            if (crsSystemNote.getType() == 4 || crsSystemNote.getType() == 6) {
                fishFlag = true;
            }
        }
        if (crsSystemNote.getType() == 2 || crsSystemNote.getType() == 3
                || crsSystemNote.getType() == 100 || fishFlag) {
            CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
            crsSuperDanmuBroadcast.setCrsSystemNote(crsSystemNote);
            // Inside LookRoomActivity the broadcast goes straight to its danmu content. Anywhere
            // else it is posted on the default EventBus for a subscriber to take.
            if (activityRef.get() instanceof LookRoomActivity) {
                ViewDanmuContent danmuContent = ((LookRoomActivity) activityRef.get()).getLookFloat().getDanmuContent();
                danmuContent.addDanmu(crsSuperDanmuBroadcast);
            } else {
                EventBus.getDefault().post(crsSuperDanmuBroadcast);
            }
        } else if (crsSystemNote.getType() == 0) {
            // Type 0 objects are assumed to be CrsSystemNote, and type 1 objects CrsSystemNoteNew,
            // for these casts.
            systemNoteQueue.add((CrsSystemNote) crsSystemNote);
            // The method is synchronized, so two callers cannot both see the flag idle and post
            // two shows.
            if (queueIdle) {
                queueIdle = false;
                Message message = new Message();
                message.what = 0;
                systemNoteHandler.sendMessage(message);
            }
        } else if (crsSystemNote.getType() == 1) {
            newSystemNoteQueue.add((CrsSystemNoteNew) crsSystemNote);
            if (newQueueIdle) {
                newQueueIdle = false;
                Message message = new Message();
                message.what = 0;
                newSystemNoteHandler.sendMessage(message);
            }
        }
    }
}
