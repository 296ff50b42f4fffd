/*
 * Logout message with id 1024, built from a uid and a type. The constructor does not restrict type
 * to the two values described on the field.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ClientCpCrsUserLogout extends BaseProtecal {

	public final static int MSG = 1024;
	/**
	 * 用户号
	 */
	long uid;
	/**
	 * 1,主播 2 用户
	 */
	int type;

    public ClientCpCrsUserLogout(long uid, int type){
        this.uid = uid;
        this.type = type;
    }

	@Override
	public int getMsg() {
		return MSG;
	}

}
