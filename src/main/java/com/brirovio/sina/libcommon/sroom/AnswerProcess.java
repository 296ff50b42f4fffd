package com.brirovio.sina.libcommon.sroom;

/** 
* @ClassName: AnswerProcess  
* @Description:答题-接收Proxy数据
*/
public class AnswerProcess {
	/**
	 * Only one listener is kept; setListner replaces it, and with none set incoming data is
	 * decoded and then dropped.
	 */
	private IListner mListner;
	//全局变量
	static AnswerProcess g_answer;
	/**
	 * Lazy singleton without synchronization; two threads calling this first at the same time can
	 * each create an instance.
	 */
	public static AnswerProcess getInstance() {
		if(g_answer == null)
		{
			g_answer=new AnswerProcess();
		}
		return g_answer;
	}

	/** 
	* @Title: onAnwserProxyData 
	* @Description: 接收proxy数据
	* @param @param msgType
	* @param @param data
	* @return void    返回类型 
	*/
	public  void onAnwserProxyData( final int msgType,  Object data) {
			// The payload must be a byte array; any other type throws ClassCastException. Bytes
			// are decoded with the platform default charset.
			String responseData = new String((byte[]) data);
			if (mListner != null) {
				mListner.onAnwserProxyData(msgType,responseData);
			}	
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

	public interface IListner {
		/** 
		* @Title: onAnwserProxyData 
		* @Description: 接收到proxy发出的活动游戏回调消息
		* @param @param msgType
		* @param @param data
		* @return void    返回类型 
		*/
		public abstract void onAnwserProxyData(long msgType, String data);
		/** 
		* @Title: onConnectState 
		* @Description: proxy连接状态回调
		* @param @param state
		* @return void    返回类型 
		*/
		public abstract void onConnectState(int state);
		
		
	}

	public void setListner(IListner listner) {
		mListner = listner;
	}
	
	
}
