/*
 * Builds, on every show, a bottom-anchored list with one button per visible game in
 * SGameLogicWrap's shared game list, then a close button. Picking a game marks only that game as
 * selected in the shared list, posts EventGameState with its id and 1 on the default EventBus, and
 * dismisses. The close button posts EventGameState(0, 0) instead. The dialog keeps no state of its
 * own beyond the button container.
 */
package cn.valratia.sgame.select;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.event.EventGameState;

import org.greenrobot.eventbus.EventBus;

import cn.valratia.info.GameBeans;
import cn.valratia.sgame.SGameLogicWrap;

/**
 * The anchor picks the in-room game to open (or closes the one running); the room opens it on
 * EventGameState.
 */
public class DialogGameSelect extends Dialog {
    /**
     * Vertical white container set as the content view; show() empties and refills it.
     */
    private final LinearLayout list;

    public DialogGameSelect(Activity activity) {
        super(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // Clearing first stops repeated show() calls from stacking a second copy of every button.
        list.removeAllViews();
        GameBeans games = SGameLogicWrap.getInstance().getGameBeans();
        if (games != null && games.getLst() != null) {
            for (final GameBeans.GameBean game : games.getLst()) {
                if (!game.visalbe()) {
                    continue;
                }
                Button item = new Button(getContext());
                item.setText(game.getGameName());
                // The game already selected starts out highlighted.
                item.setSelected(game.isSelect());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is rewritten on the list as it stands at click time: only the
                        // bean that is the same object as the clicked one stays selected, and
                        // every other one is cleared.
                        for (GameBeans.GameBean b : SGameLogicWrap.getInstance().getGameBeans().getLst()) {
                            b.setSelect(b == game);
                        }
                        EventBus.getDefault().post(new EventGameState(game.getGame_id(), 1));
                        dismiss();
                    }
                });
                list.addView(item);
            }
        }
        // Added even when the game list is null or empty, so the running game can always be
        // closed.
        Button close = new Button(getContext());
        close.setText("关闭游戏");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventGameState(0, 0));
                dismiss();
            }
        });
        list.addView(close);
        super.show();
    }
}
