/*
 * Upload callbacks keyed by an identity string: start, success with the raw response text, and
 * error with a message.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

public interface IUploadListner {
    void onUploadStart(String identity);
    void onUploadSuccess(String identity, String result);
    void onUploadError(String identity,String t);

}
