/*
 * Process-wide mutable settings that the host app fills before opening kid mode, and that the kid
 * screens, service and http calls read. Nothing here is persisted, so the values reset when the
 * process restarts.
 */
package com.zalveren.kid

import android.content.Context
import android.content.Intent

/**
 * State of the kid mode shared by its screens: the app and user it runs for, where its pages go
 * and how it talks to the server.
 */
object KidUtil {

    class KidUser(var appName: String?, var email: String?)

    class CurrentUser(var userId: String?, var name: String?)

    var kidUser: KidUser? = null
    var currentUser: CurrentUser? = null

    /** The view that holds the kid pages. */
    var containerId: Int = 0

    /** The page KidFragment shows while the mode is on. */
    var webUrl: String = ""

    /** Server of the kid mode, e.g. "https://api.example/kid". */
    var baseUrl: String = ""

    var buttonBackground: Int? = null

    /** Called by KidService when the app must lock: 1 night window, 0 daily limit. */
    var lockListener: ((Int) -> Unit)? = null

    /**
     * Starts the app again from its launcher so every screen follows the new mode.
     */
    fun restartApp(context: Context) {
        // Returns quietly when the package has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TASK together with NEW_TASK closes the task's current activities, so the launcher
        // activity starts fresh. NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
