/*
 * Hosts the youth-mode web content in a WebView loaded from KidUtil.webUrl. onViewCreated tightens
 * the WebView's settings, removes three named JavaScript interfaces and loads the page, and
 * followed links stay inside the same WebView. The host calls handleBackPress to step back through
 * the web history. onDestroyView tears the WebView down together with the fragment's view.
 */
package com.zalveren.kid.view

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tg.kid.R
import com.zalveren.kid.KidUtil

class KidFragment : Fragment() {

    // Returns false after going back in the web view, true when there is nothing to go back to
    fun handleBackPress(): Boolean {
        // A missing view or WebView counts as nothing to go back to, so the caller can handle Back
        // itself.
        if (view?.findViewById<WebView>(R.id.webView) != null) {
            if (requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                requireView().findViewById<WebView>(R.id.webView).goBack()
                return false
            }
            return true
        }
        return true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kid, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Child views are removed before destroy so the WebView is released along with this
        // fragment's view.
        view?.findViewById<WebView>(R.id.webView)?.run {
            removeAllViews()
            destroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.webView).settings.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Stops an https page from loading http resources. The setting exists only on API 21 and
                // above.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
        // Removing these JavaScript interface names means pages loaded here cannot call any object
        // registered under them.
        requireView().findViewById<WebView>(R.id.webView).removeJavascriptInterface("searchBoxJavaBridge_")
        requireView().findViewById<WebView>(R.id.webView).removeJavascriptInterface("accessibility")
        requireView().findViewById<WebView>(R.id.webView).removeJavascriptInterface("accessibilityTraversal")
        requireView().findViewById<WebView>(R.id.webView).loadUrl(KidUtil.webUrl)
        requireView().findViewById<WebView>(R.id.webView)?.run {
            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Each followed link loads into the same WebView and true is returned, so
                    // navigation never hands the link to another app.
                    this@KidFragment.view?.findViewById<WebView>(R.id.webView)?.loadUrl(url)
                    return true
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): KidFragment {
            val args = Bundle()
            val kidFragment = KidFragment()
            kidFragment.arguments = args
            return kidFragment
        }
    }
}
