/*
 * Turns broadcast intents into Handler messages. A "state" string extra is sent with what 1;
 * otherwise a "msg" string extra is sent with what 2. An intent with neither extra produces no
 * message. The Handler is held only through a WeakReference, so this receiver does not keep it
 * alive.
 */
package cn.valratia.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class GameReceiver extends BroadcastReceiver{
    private WeakReference<Handler> handlerRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        // handlerRef is never assigned in this class, so broadcasts are ignored while it
        // is unset.
        if(handlerRef != null && handlerRef.get() != null) {
            String msg = intent.getStringExtra("msg");
            String state = intent.getStringExtra("state");
            Log.e("GameReceiver: ", "state is "+state );
            // state takes priority, so an intent carrying both extras yields only the what 1
            // message, and its msg is dropped.
            if (state != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = state;
                handlerRef.get().sendMessage(message);
            } else if (msg != null) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handlerRef.get().sendMessage(message);
            }
        }
    }
}
