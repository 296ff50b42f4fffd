/*
 * Registers JNI callbacks on LogicCenter's callback manager for the packet messages, sends
 * requests as JSON through the JNI adapter, and shows a dialog for each step. An arriving packet
 * is stored in the static pendingPacket and shown by checkPacket, either at once or on a later
 * call from a live room. The listeners reach their activity through a WeakReference and do nothing
 * once it is gone.
 */
package cn.valratia.zhiboutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketRS;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.crs.req.CRSRedPacketFairRQ;
import com.brirovio.sina.libcommon.crs.req.CRSRedPacketRQ;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import cn.valratia.zhiboui.RedShakeDialog;
import cn.valratia.zhiboui.RedbagEndDialog;
import cn.valratia.zhiboui.RedbagMoneyHaveDialog;
import cn.valratia.zhiboui.RedbagMoneyNoDialog;
import cn.valratia.zhiboui.RedbagSendDialog;
import cn.valratia.zhiboui.ToastTextDialog;
import cn.valratia.zhiboui.ZhiboChatView;

/**
 * Red packets in a room: sending one (5681), the room's notices of a new packet (5682), grabbing
 * it (5683), the grab's result (5684) and a packet's end (5686); also the short notes the room's
 * dialogs show.
 */
public class RedPacketUtil {
    /** A packet that arrived and has not been shown yet. */
    private static CrsRedPacketRS pendingPacket;

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(String text, Context context) {
        ToastTextDialog dialog = new ToastTextDialog(context, R.style.MyDialog2);
        dialog.setMessage(text);
        dialog.show();
    }

    public static void showPacketDialog(Activity activity) {
        final RedbagSendDialog dialog = new RedbagSendDialog(activity, R.style.MyDialog2);
        dialog.setListener(new RedbagSendDialog.RedbagSendListener() {
            @Override
            public void onSendClick(View view, int jdy) {
                // The iv_jdy view is a toggle: a tap flips the dialog's jdy flag and the view's
                // selected state, and sends nothing.
                if (view.getId() == R.id.iv_jdy) {
                    dialog.setJdyEnabled(!dialog.isJdyEnabled());
                    view.setSelected(dialog.isJdyEnabled());
                    return;
                }
                // The amount is the typed money plus jdy when the toggle is on: 100 typed with jdy
                // 20 and the toggle on sends 120, and text that is not a whole number counts as 0.
                long money = parse(dialog.getMoneyEdit().getText().toString()) + (dialog.isJdyEnabled() ? jdy : 0);
                // The sender is the local user's id; the count field is parsed the same way and
                // narrowed to int.
                CRSRedPacketRQ request = new CRSRedPacketRQ(AppKernelManager.localUser.getAiUserId(), money,
                        (int) parse(dialog.getCountEdit().getText().toString()), 0, 1);
                LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CRSRedPacketRQ.CRS_MSG, GsonTools.toJson(request));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Trims before parsing, so " 50 " reads as 50; empty, decimal or out-of-range text gives 0
     * instead of throwing.
     */
    private static long parse(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void initNewUserPacket(Activity activity, ZhiboChatView chatView) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                // A notice with err_code 0 replaces pendingPacket and is offered at once through
                // checkPacket; a non-zero err_code shows its msg as a toast instead.
                CrsRedPacketRS rs = (CrsRedPacketRS) result;
                // When the activity is gone, the notice is dropped before it is stored, so it is
                // not shown later either.
                if (!success || rs == null || activityRef.get() == null) {
                    return;
                }
                if (rs.err_code != 0) {
                    showToast(rs.msg, activityRef.get());
                    return;
                }
                pendingPacket = rs;
                checkPacket(activityRef.get());
            }
        });
    }

    public static void initPacketNotify(Activity activity, ZhiboChatView chatView) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketResultRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                CrsRedPacketResultRS rs = (CrsRedPacketResultRS) result;
                Activity owner = activityRef.get();
                if (!success || rs == null || owner == null || owner.isFinishing()
                        || rs.robRedPacketId != AppKernelManager.localUser.getAiUserId()) {
                    return;
                }
                // A positive robpoint shows the won-amount dialog, updated with this result; zero
                // or less shows the empty-handed dialog.
                if (rs.robpoint > 0) {
                    RedbagMoneyHaveDialog dialog = new RedbagMoneyHaveDialog(owner, R.style.MyDialog2, rs);
                    dialog.updateResult(rs);
                    dialog.show();
                } else {
                    new RedbagMoneyNoDialog(owner, R.style.MyDialog2, rs).show();
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(CrsRedPacketEndRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object result) {
                Activity owner = activityRef.get();
                // The end dialog needs only a live, non-finishing activity; unlike the grab
                // result, it is not filtered by user.
                if (success && result != null && owner != null && !owner.isFinishing()) {
                    new RedbagEndDialog(owner, R.style.MyDialog2, (CrsRedPacketEndRS) result).show();
                }
            }
        });
    }

    /** Shows the packet that came in, if the room is on screen; tapping it grabs a share. */
    public static void checkPacket(Activity activity) {
        // pendingPacket is kept when the activity is null or finishing, so a later call from a
        // live room still shows it.
        if (pendingPacket == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The packet is taken and cleared before the dialog opens, so each packet is offered only
        // once even if checkPacket runs again.
        final CrsRedPacketRS packet = pendingPacket;
        pendingPacket = null;
        final RedShakeDialog dialog = new RedShakeDialog(activity, R.style.MyDialog2);
        dialog.show();
        dialog.findViewById(R.id.iv_red_shake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grab names the local user, the packet's sender and its bigRedPacketId; the
                // dialog closes right after sending, and the outcome comes back through the result
                // listener registered in initPacketNotify.
                CRSRedPacketFairRQ request = new CRSRedPacketFairRQ(AppKernelManager.localUser.getAiUserId(),
                        packet.redPacketSenderId, packet.bigRedPacketId);
                LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CRSRedPacketFairRQ.CRS_MSG, GsonTools.toJson(request));
                dialog.dismiss();
            }
        });
    }
}
