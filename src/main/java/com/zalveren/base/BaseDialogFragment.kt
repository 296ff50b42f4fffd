/*
 * Base for dialogs that inflate a layout given by subclasses and use a white rounded background
 * drawable. Each time the dialog starts, its window is centered at 250dp wide with the stored
 * height. show adds the fragment under its simple class name and skips the add when a fragment
 * with that tag already exists, so a manager holds at most one per class name. Dismissal is
 * forwarded to an optional listener.
 */
package com.zalveren.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.tg.kid.R

import java.util.HashMap

abstract class BaseDialogFragment : DialogFragment() {

    abstract val layoutId: Int
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Height applied to the window in onStart; it stays WRAP_CONTENT unless changed.
     */
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dismissListener: OnDismissListener? = null

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 250dp at density
     * 3.0 gives 750.5, which becomes 750.
     */
    fun dpToPx(dp: Float): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * commitAllowingStateLoss lets the add go through even after state is saved, at the cost of
     * the transaction possibly being lost on restore.
     */
    fun show(manager: FragmentManager?) {
        if (manager == null || isShowing) {
            return
        }

        val name = javaClass.simpleName
        if (manager.findFragmentByTag(name) != null) {
            return
        }
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, name)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.drawable.kid_shape_white_5dp)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    fun setWindowGravity(window: Window?, gravity: Int) {
        if (window != null) {
            val params = window.attributes
            params.gravity = gravity
            window.attributes = params
        }
    }

    fun setWindowSize(window: Window?, width: Int, height: Int) {
        if (window == null) {
            return
        }
        val params = window.attributes
        params.width = width
        params.height = height
        window.attributes = params
    }

    /**
     * Sets gravity, then size, then the popup animation style, and does nothing when the dialog
     * has no window.
     */
    fun setWindowAttr(gravity: Int, width: Int, height: Int) {
        val dialog = dialog
        val window = dialog.window
        if (window != null) {
            setWindowGravity(window, gravity)
            setWindowSize(window, width, height)
            window.setWindowAnimations(R.style.Animation_CustomPopup)
        }
    }

    /**
     * Runs from onDestroyView so cached view lookups do not outlive the view; subclasses may
     * extend it.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    val isShowing: Boolean
        get() {
            return dialog != null && dialog.isShowing
        }

    fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        dismissListener = onDismissListener
    }

    /**
     * Runs on every start, so the window is resized and recentered each time the dialog becomes
     * visible again.
     */
    override fun onStart() {
        super.onStart()
        setWindowAttr(Gravity.CENTER, dpToPx(250f), height)
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
