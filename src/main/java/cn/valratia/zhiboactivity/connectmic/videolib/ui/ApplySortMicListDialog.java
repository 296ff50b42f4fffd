/*
 * Builds a list dialog from the ids that ApplySortMicListManager holds. Each row shows the
 * nickname from the local user's room map, or the bare id when that user is not in the map. A
 * click on any row calls onStartUserConnect(true) on the host, so the dialog must be shown from a
 * PlayRoomActivity or the cast throws.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.List;

import norvitec.info.UserLiveInRoom;

import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.ApplySortMicListManager;

/**
 * The viewers in the room who asked to link their mic; choosing one opens the anchor's mic
 * linking with the audience.
 */
public class ApplySortMicListDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Long> userIds = ApplySortMicListManager.getInstance().getOnlineUserIds();
        // The array is sized to the id list so row i always matches id i; an empty list gives a
        // dialog with no rows.
        CharSequence[] names = new CharSequence[userIds.size()];
        for (int i = 0; i < names.length; i++) {
            UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userIds.get(i));
            // For example, id 10023 with no map entry shows as the text "10023".
            names[i] = user != null ? user.getUserNickName() : String.valueOf(userIds.get(i));
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PlayRoomActivity) getActivity()).onStartUserConnect(true);
                    }
                })
                .create();
    }
}
