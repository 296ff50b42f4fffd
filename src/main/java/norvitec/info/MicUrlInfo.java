package norvitec.info;

/**
 * Holds one mic slot number paired with the pull stream address for that slot. Either field may be
 * null or zero until it is set.
 */
public class MicUrlInfo {
    /**
     * 麦位号
     */
    private byte micIndex;
    
    /**
     * 拉流地址
     */
    private String mUrlInfo; 
    
    public MicUrlInfo() {
        super();
    }
    
    /**
     * The argument order is URL first and then slot, which is the reverse of the field order.
     */
    public MicUrlInfo(String urlInfo, byte micIndex){
        super();
        this.mUrlInfo = urlInfo;
        this.micIndex = micIndex;
    }

    /**
     * @return the micIndex
     */
    public byte getMicIndex() {
        return micIndex;
    }

    /**
     * @return the urlInfo
     */
    public String getUrlInfo() {
        return mUrlInfo;
    }

    /**
     * @param micIndex the micIndex to set
     */
    public void setMicIndex(byte micIndex) {
        this.micIndex = micIndex;
    }

    /**
     * @param urlInfo the urlInfo to set
     */
    public void setUrlInfo(String urlInfo) {
        this.mUrlInfo = urlInfo;
    }
    
    
}
