/*
 * Lifecycle a presenter offers its screen: start to begin, detach when it ends.
 */
package com.brirovio.sina.dr.mvpbase;

public interface BasePresenter {
    void start();

    void detach();
}
