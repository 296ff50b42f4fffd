/*
 * Holds one ping's inputs and, after PingNet's run, its output text and success flag.
 */
package cn.valratia.zhibofragment.pk;

/**
 * One ping run: the host, how many packets, the wait per packet (ms) and the collected output.
 */
public class PingNetEntity {
    private final String host;
    private final int pingCount;
    /**
     * In milliseconds; PingNet turns this into whole seconds, at least one.
     */
    private final int timeOut;
    /**
     * Supplied by the caller and appended to but never cleared, so reusing one buffer keeps the
     * output of earlier runs.
     */
    private final StringBuffer resultBuffer;
    /**
     * False until PingNet sets it at the end of a run.
     */
    private boolean result;

    public PingNetEntity(String host, int pingCount, int timeOut, StringBuffer resultBuffer) {
        this.host = host;
        this.pingCount = pingCount;
        this.timeOut = timeOut;
        this.resultBuffer = resultBuffer;
    }

    public String getHost() {
        return host;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
