/*
 * Turns raw game-message bytes into strings and fields, then hands them, along with proxy
 * connection states, to one registered IListner. onGameProxyData decodes the whole payload as
 * text, using "{}" when it is empty, and passes it on with the header values it was given.
 * onGameProxyDataEx parses a fixed little-endian header out of the payload itself and passes the
 * rest on as text. Callers use the shared instance from getInstance and must call setListner
 * first; with no listener, every message is decoded and then discarded. The static byte helpers
 * are plain conversions that can be used on their own.
 */
package com.brirovio.sina.libcommon.sroom;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
* @ClassName: GameProcess
* @Description:游戏-接收Proxy数据
*/
public class GameProcess {
    /**
     * Single receiver for all three kinds of event; setListner replaces it, and null turns
     * delivery off.
     */
    private IListner mListner;
    //全局变量
    static GameProcess g_answer;
    /**
     * Lazily creates the shared instance kept in g_answer; the class has only the default public
     * constructor, so other instances can still be made.
     */
    public static GameProcess getInstance() {
        if(g_answer == null)
        {
            g_answer=new GameProcess();
        }
        return g_answer;
    }

    /**
    * @Title: onConnectState
    * @param @param state　　0表示proxy连接服务器失败，1表示proxy连接服务器成功
    * @return void    返回类型
    */
    public  void onConnectState(int state) {
        if (mListner != null) {
            mListner.onConnectState(state);
        }
    }
    /**
    * @Title: onGameProxyData
    * @Description: 接收proxy游戏数据，数据为空时按"{}"处理
    * @param @param msgType
    * @param @param data
    * @return void    返回类型
    */
    public  void onGameProxyData( final int msg_mode,  final int msg_mainType,
                                  final int msgType, final long data_seq,
                                  final int msgSeq, final long toUid,
                                  final int data_len,
                                  final long msgTimeStamp,
                                  final long msgFlag,
                                  Object data  ) {


            // data must be a byte[]: anything else throws ClassCastException, and null throws
            // NullPointerException. The bytes are decoded with the platform default charset.
            String responseData = new String((byte[]) data);
        // An empty payload is replaced by "{}", the text of an empty JSON object.
        if (responseData.isEmpty()) {
            responseData = "{}";
        }

            if (mListner != null) {
                mListner.onReciveProxyData(msg_mode,msg_mainType,msgType,data_seq,msgSeq,toUid,data_len,
                        msgTimeStamp,msgFlag,responseData);
            }
    }
    /**
    * @Title: onGameProxyDataEx
    * @Description: 接收proxy游戏数据扩展（小端：2字节头、1字节协议、8字节用户ID、32字节名称、4字节序号、8字节时间戳、其余为文本）
    * @param @param data
    * @return void    返回类型
    */
    public  void onGameProxyDataEx( final int msg_mode,  final int msg_mainType,
                                  Object data  ) {
        // The payload needs at least 55 bytes (2+1+8+32+4+8) for the fixed header; a shorter one
        // makes ByteBuffer throw BufferUnderflowException before the listener is reached.
        byte[] buff = (byte[]) data;
        ByteBuffer b = ByteBuffer.wrap(buff);
        // Little-endian order applies to the getLong and getInt calls below; single-byte gets are
        // unaffected by it.
        b.order(ByteOrder.LITTLE_ENDIAN);
        byte[] buffHead = new byte[2];
        for (int i = 0; i < 2; i++) {
            buffHead[i] = b.get();
        }
        // The two head bytes are combined with the first as the high byte, so 0x01 0x02 gives 258
        // whatever the buffer's order.
        int val = byte2ArrayToInt(buffHead);
        byte proto = b.get();
        long userId = b.getLong();
        byte[] buffName = new byte[32];
        for (int i = 0; i < 32; i++) {
            buffName[i] = b.get();
        }
        // The 32-byte name field is cut at its first zero byte; a field with no zero byte yields
        // an empty name.
        String strName = parseToString(buffName);
        int codeSeq = b.getInt();
        long timeStamp = b.getLong();
        // Everything after the 55 header bytes is the text: a 60-byte payload leaves 5 bytes, and
        // exactly 55 bytes gives an empty string.
        byte[] buffTxtLength = new byte[b.remaining()];
        for (int i = 0; i < buffTxtLength.length; i++) {
            buffTxtLength[i] = b.get();
        }
        String buffTxt =new String(buffTxtLength);

        if (mListner != null) {
            mListner.onReciveProxyDataEx(msg_mode,msg_mainType,val,proto, userId, strName, codeSeq, timeStamp, buffTxt);
        }
    }





    public interface IListner {

        /**
        * @Title: onConnectState
        * @Description: proxy连接状态回调
        * @param @param state
        * @return void    返回类型
        */
        public abstract void onConnectState(int state);

        /**
        * @Title: onReciveProxyData
        * @Description: 接收到proxy发出的游戏回调消息
        * @param @param msgType
        * @param @param data
        * @return void    返回类型
        */
        public abstract void onReciveProxyData( final int msg_mode,  final int msg_mainType,
                                                final int msgType, final long data_seq,
                                                final int msgSeq, final long toUid,
                                                final int data_len,
                                                final long msgTimeStamp,
                                                final long msgFlag,
                                                String data );
        /**
        * @Title: onReciveProxyDataEx
        * @param @param msg_mode
        * @param @param msg_mainType
        * @param @param val
        * @param @param proto
        * @param @param userId
        * @param @param strName
        * @param @param codeSeq
        * @param @param timeStamp
        * @param @param buffTxt
        * @return void    返回类型
        */
        public abstract void onReciveProxyDataEx(final int msg_mode,  final int msg_mainType,
                                               final int val,final byte proto, final long userId,
                                               final String strName,final int codeSeq,
                                               final long timeStamp,
                                               String buffTxt );


    }

    public void setListner(IListner listner) {
        mListner = listner;
    }
    /**
     * Reads b as big-endian of any length, with the last byte lowest, so {0x01, 0x00} gives 256;
     * an empty array gives 0.
     */
    public static int byteArrayToInt(byte[] b) {
        final int ret = b.length - 1;
        int result = 0;
        for (int i = ret; i >= 0; i--) {
            result |= (b[i] & 0xff) << ((ret - i) * 8);
        }
        return result;
    }

    /**
     * Reads only the first two bytes as an unsigned big-endian value from 0 to 65535; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static int byte2ArrayToInt(byte[] b) {
        final int BYTE_SIZE = 2;
        int temp = 0;
        int res = 0;
        for (int i = 0; i < BYTE_SIZE; i++) {
            res <<= 8;
            temp = b[i] & 0xff;
            res |= temp;
        }
        return res;
    }

    /*
     * 将int转为字节数组
     */
    public static byte[] intToByteArray(int res) {
        // Reverse of byteArrayToInt for four bytes: 258 becomes {0, 0, 1, 2}.
        byte[] targets = new byte[4];
        targets[0] = (byte) ((res >> 24) & 0xff);// 最高位
        targets[1] = (byte) ((res >> 16) & 0xff);// 次高高位
        targets[2] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[3] = (byte) (res & 0xff);// 最低位
        return targets;
    }
    // 取第一个0字节之前的内容；没有0字节时返回空串
    private String parseToString(byte[] bytes) {
        int i = 0;
        for (; i < bytes.length; i++) {
            if (bytes[i] == 0)
                break;
        }
        // No terminator found, so the whole field counts as empty rather than as 32 bytes of text;
        // "abc" followed by zeros gives "abc".
        if (i == bytes.length) {
            i = 0;
        }
        return new String(bytes, 0, i);
    }


}
