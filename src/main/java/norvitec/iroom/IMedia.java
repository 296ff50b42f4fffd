package norvitec.iroom;

/**
 * 媒体传输处理接口
 * 
 * 
 */
public interface IMedia {
    /**
     * 回调标识
     *
     */
    public enum MICTYPE {
        /**
         * The order of these constants fixes their ordinal values; insert new ones only at the end
         * if ordinals are used.
         */
        STREAM_CONN, // 流建立回调
        STREAM_PUBLISH, // 流发布回调
        STREAM_STOP, // 流停止回调
        AUDIO_PACKET, // 音频包回调
        VIDEO_PACKET, // 视频包回调
        BUF_STATUS, 
        CONN_FAILED,  // 连接失败
    }

    /**
     *  视频输出 回调接口
     *  
     * @param stream_id  回调标示 
     * @param data		 回调数据(视频数据)
     * @param width		 回调数据(宽)
     * @param height	 回调数据(高)
     * @param param3	 回调数据
     */
    int video_data_cb(short stream_id, Object data, int width, int height,
                      int param3);

    /**
     * 音频输出 回调接口
     * 
     * @param stream_id 回调标示 
     * @param data      回调数据(音频数据)
     * @param length    回调数据
     */
    int audio_data_cb(short stream_id, byte[] data, int length);

    /**
     * 消息输出 回调接口
     * 
     * @param stream_id 回调标示
     * @param param     回调消息
     * @param data      回调数据
     * @param length    回调数据
     */
    int message_cb(short stream_id, short param, byte[] data, int length);
}
