/*
 * Image view that adds only the two XML-inflation constructors, with the shorter one passing a
 * default style of 0.
 */
package com.zalveren.kid.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class KidImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
