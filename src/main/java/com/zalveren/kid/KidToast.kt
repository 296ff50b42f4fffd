/*
 * Shows short toasts and does nothing when the context or message is null; showToast is the same
 * call under another name.
 */
package com.zalveren.kid

import android.content.Context
import android.widget.Toast

fun toast(context: Context?, msg: String?) {
    if (context != null && msg != null) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

fun showToast(context: Context?, msg: String?) = toast(context, msg)
