/*
 * Message CRS_MSG carrying an agent id, a timestamp, a sign string and a switch flag. The fields
 * are public and also have getters and setters, so direct writes and setters change the same
 * state.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAgentRecharge extends CRSBase {
    public static final int CRS_MSG = 5299;
    public long agentId;
    public long timestamp;
    public String sign;
    public int agentSwitch;

    /**
     * Leaves agentId, timestamp and agentSwitch at 0 and sign null until they are set.
     */
    public CrsAgentRecharge(){

    }

    /**
     * agentId comes before timestamp and both are long, so swapped arguments still compile and
     * land in the wrong field.
     */
    public CrsAgentRecharge(long agentId, long timestamp, String sign, int agentSwitch) {
        this.timestamp = timestamp;
        this.agentId = agentId;
        this.sign = sign;
        this.agentSwitch = agentSwitch;
    }

    public long getAgentId() {
        return agentId;
    }

    public int getAgentSwitch() {
        return agentSwitch;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setAgentSwitch(int agentSwitch) {
        this.agentSwitch = agentSwitch;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
