/*
 * Login message CRS_MSG whose agentSwitch is bound to the serialized key "switch", and
 * isSwitchOpen reduces it to a boolean. Most fields have getters, and only agentSwitch has a
 * setter.
 */
package com.brirovio.sina.libcommon.crs;

import com.google.gson.annotations.SerializedName;

public class CrsAuchorLogin extends CRSBase{
    public static final int CRS_MSG = 5376;

	long uid;
	int res;
	String reason;
	boolean bAllowMic;
	String anchorCountry;
	String anchorLanguage;
	int avstoken;
	String sign;
    long agentId;
    private int inAbroadWL;
	/**
	 * switch is a Java keyword, so the field needs another name, and this Gson annotation maps it
	 * back to the serialized name.
	 */
	@SerializedName("switch")
	int agentSwitch;

    public String getAnchorLanguage() {
        return anchorLanguage;
    }

    public void setAgentSwitch(int agentSwitch) {
        this.agentSwitch = agentSwitch;
    }

    public long getAgentId() {
        return agentId;
    }

    public int getAgentSwitch() {
        return agentSwitch;
    }

    public int getAvstoken()
	{
		return avstoken;
	}
	
	public String getSign()
	{
		return sign;
	}
	public long getUid()
	{
		return uid;
	}

	public int getRes()
	{
		return res;
	}
	
	/**
	 * Returns the reason field; callers reach it through this name, since there is no getReason.
	 */
	public String getSzReason()
	{
		return reason;
	}

	/**
	 * True only when agentSwitch is exactly 1; 0, 2 or negative values all read as closed.
	 */
	public boolean isSwitchOpen() {
		return agentSwitch == 1;
	}

    int gameState;
    String commonId;

    public int getGameState() {
        return gameState;
    }

    public String getCommonId() {
        return commonId;
    }

    @Override
	public int getMsg()
	{
		return CRS_MSG;
	}

    public String getAnchorCountry() {
        return anchorCountry;
    }

    public int getInAbroadWL() {
        return inAbroadWL;
    }
}
