/*
 * Numeric password field capped at four characters that reports every text change to one listener
 * as complete or incomplete. The watcher is installed at construction. A listener set later
 * through setTextChangedListener only hears changes made after that. clear() reports an empty,
 * incomplete entry.
 */
package com.zalveren.kid.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

/**
 * Password input of a fixed number of digits; tells its listener whether the entry is complete.
 */
class SeparatedEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private val maxLength = 4
    private var listener: TextChangedListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only a length equal to maxLength counts as complete, and the LengthFilter keeps
                // the text from growing past it. So three digits call onTextIncomplete and the
                // fourth calls onTextComplete. With no listener set, both calls are skipped.
                if (s != null && s.length == maxLength) {
                    listener?.onTextComplete(s)
                } else {
                    listener?.onTextIncomplete(s)
                }
            }
        })
    }

    fun setTextChangedListener(listener: TextChangedListener) {
        this.listener = listener
    }

    fun clear() {
        setText("")
    }

    interface TextChangedListener {
        fun onTextComplete(text: CharSequence?)

        fun onTextIncomplete(text: CharSequence?)
    }
}
