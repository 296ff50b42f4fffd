/*
 * What a presenter may ask of its screen: a context and the progress dialog.
 */
package com.brirovio.sina.dr.mvpbase;

import android.content.Context;

public interface BasePresenterView {
    Context getContext();

    void showDialog();

    void dismissDialog();
}
