/*
 * Declares two callbacks, for media server notices and login results.
 */
package norvitec.iroom;

/**
 * 流媒体服务器通知接口
 * 
 * 
 */
public interface IMpsProcess {

	void onMpsNotify(byte nLstNum, String message);

	void onMpsLoginRS(int mps_result, String message, int nLSID);
}
