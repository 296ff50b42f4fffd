/*
 * Builds a new-user-entered-room message with id 1020 from thirteen constructor arguments, each
 * copied into the field of the same name. There are no getters, so only code in the same package
 * or reflection can read the values.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 新用户进入房间通知
 * 客户端 Proxy->Client 
 *
 */
public class CLCrsNewUserEnterRoom extends BaseProtecal{

	public final static int MSG=1020;
	
	long uid;
	int pnum;
	String nick;
	int sex;
	String location;
	long birthDay;
	int pid;
	
	int gbase;
	int glevel;
	long gexp;
	
	int rbase;
	int rlevel;
	long rexp;
	
	/**
	 * Does no null or range checks, so the nick and location arguments may be null.
	 */
	public CLCrsNewUserEnterRoom(long uid, int pnum, String nick, int sex, String location, long birthDay, int pid,
            int gbase, int glevel, long gexp, int rbase, int rlevel, long rexp) {
	    this.uid = uid;
        this.pnum = pnum;
	    this.nick = nick;
	    this.sex = sex;
	    this.location = location;
	    this.birthDay = birthDay;
	    this.pid = pid;
	    this.gbase = gbase;
	    this.glevel = glevel;
	    this.gexp = gexp;
	    this.rbase = rbase;
	    this.rlevel = rlevel;
	    this.rexp = rexp;
    }
	
	@Override
	public int getMsg() {
		return MSG;
	}

}
