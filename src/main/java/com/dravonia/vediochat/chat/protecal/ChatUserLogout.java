/*
 * Field-less logout message whose getMsg returns id 1014 and does nothing else.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatUserLogout extends BaseProtecal {
    public final static int MSG=1014;

    @Override
    public int getMsg() {
        return MSG;
    }

}
