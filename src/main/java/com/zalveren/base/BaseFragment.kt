/*
 * Inflates a layout supplied by subclasses and serves as a CoroutineScope tied to the view's
 * lifetime. A MainScope is created in onViewCreated and cancelled in onDestroyView, so each
 * recreated view gets a fresh scope.
 */
package com.zalveren.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.HashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BaseFragment : Fragment(), CoroutineScope {

    private var viewCache: HashMap<Any, Any>? = null
    abstract fun getLayoutId(): Int
    private lateinit var scope: CoroutineScope

    /**
     * Reading this before the first onViewCreated throws, because scope is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels coroutines launched through this fragment before the cached views are cleared.
        if (scope.isActive) {
            scope.cancel()
        }
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope = MainScope()
    }
}
