/*
 * Button that uses the host-configured background from KidUtil.buttonBackground, falling back to
 * the library's own selector when that is null.
 */
package com.zalveren.kid.view

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

import com.tg.kid.R
import com.zalveren.kid.KidUtil

class KidButton : AppCompatButton {
    /**
     * Passing the appcompat buttonStyle attribute keeps standard button styling for buttons
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle)
    constructor(context: Context, attrs: AttributeSet?, defstyle: Int) : super(context, attrs, defstyle) {
        this.setBackgroundResource(KidUtil.buttonBackground ?: R.drawable.kid_selector_btn_bg)
    }
}
