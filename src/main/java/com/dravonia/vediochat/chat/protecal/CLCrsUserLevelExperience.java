/*
 * Exposes read-only level and experience values for one user under message id 1204. With no
 * constructor or setters, every field holds 0 or null unless code in the same package or
 * reflection sets it.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 用户等级及经验值
 * 
 */
public class CLCrsUserLevelExperience extends BaseProtecal{

	public final static int MSG = 1204;

	String name;
	long uid;
	int type;
	int level;
	long exp;
	int base;
	int effect;

	@Override
	public int getMsg() {
		return MSG;
	}

	public String getName() {
		return name;
	}

	public long getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public long getExp() {
		return exp;
	}

	public int getBase() {
		return base;
	}

	public int getEffect() {
		return effect;
	}
	

}
