/*
 * Holds a room user list under message id 1021. getUserList returns the stored list reference
 * itself, which is null until something assigns it.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

import java.util.List;

/**
 * 发送直播间用户列表
 *
 */

public class CLCrsUserListNotify extends BaseProtecal{

	public final static int MSG = 1021;
	
	class UserInfo
	{
		long uid;
		String nick;
		int sex;
		String location;
		long birthDay;
		int photonum;
	}
	
	 List<UserInfo> userList;

	@Override
	public int getMsg() {
		return MSG;
	}

	public List<UserInfo> getUserList() {
		return userList;
	}
	 
}
