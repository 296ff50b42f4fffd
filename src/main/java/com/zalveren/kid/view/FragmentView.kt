package com.zalveren.kid.view

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view; throws while it has none (support Fragment 28 lacks requireView).
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
