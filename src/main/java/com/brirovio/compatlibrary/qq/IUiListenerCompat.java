/*
 * Each QQ request ends in one of three calls: completion with the response, an error, or a cancel.
 */
package com.brirovio.compatlibrary.qq;

/**
 * The answer of a QQ login or share.
 */
public interface IUiListenerCompat {
    void onComplete(Object response);

    void onError(UiErrorCompat error);

    void onCancel();
}
