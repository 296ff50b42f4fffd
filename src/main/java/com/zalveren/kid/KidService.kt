/*
 * Runs a once-a-minute tick on the main looper that adds a minute to the day's usage and decides
 * whether to lock. The usage, the day it belongs to and a per-day unlock flag live in private
 * shared preferences, so the count survives restarts, and a new day resets both the count and the
 * unlock. Each start command cancels the pending tick before scheduling a new one. The companion's
 * functions are the entry points: they also record the user's kid mode flag and start or stop the
 * service.
 */
package com.zalveren.kid

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Counts the minutes the app is used in kid mode and asks KidUtil.lockListener to lock it from
 * 22:00 to 6:00 (1) or after 40 minutes a day (0). A guardian's unlock starts it again with the
 * day's count cleared.
 */
class KidService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Counts the minute, then reschedules itself, so the tick runs until removeCallbacks.
            // While a lock condition holds, every tick reports it again.
            check(addMinute = true)
            handler.postDelayed(this, MINUTE)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Cancelled first, so repeated start commands never leave two ticks running.
        handler.removeCallbacks(tick)
        if (intent?.getBooleanExtra(EXTRA_UNLOCK, false) == true) {
            // An unlock rewrites today's state, with minutes back to 0 and unlocked set, so check
            // skips every lock until the date changes.
            prefs(this).edit().putString(KEY_DAY, today()).putInt(KEY_MINUTES, 0)
                .putBoolean(KEY_UNLOCKED, true).apply()
        } else {
            // A plain start checks at once without adding a minute, so a lock condition already
            // met is reported immediately.
            check(addMinute = false)
        }
        handler.postDelayed(tick, MINUTE)
        // START_STICKY asks the system to recreate the service after it is killed. It then comes
        // back with a null intent, which takes the plain-check branch.
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    private fun check(addMinute: Boolean) {
        val prefs = prefs(this)
        // Minutes stored for another day are discarded, so counting starts from 0 on a new date.
        var minutes = if (prefs.getString(KEY_DAY, null) == today()) prefs.getInt(KEY_MINUTES, 0) else 0
        // An unlock holds only for the day it was given.
        val unlocked = prefs.getString(KEY_DAY, null) == today() && prefs.getBoolean(KEY_UNLOCKED, false)
        if (addMinute) {
            minutes++
        }
        // Written back every time, so a new day replaces the old day's values even when no minute
        // is added.
        prefs.edit().putString(KEY_DAY, today()).putInt(KEY_MINUTES, minutes).putBoolean(KEY_UNLOCKED, unlocked).apply()
        if (unlocked) {
            return
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        when {
            // The night window is checked first. At 23:00 with 50 minutes the listener gets 1, not
            // 0; at 21:00 with 40 minutes it gets 0.
            hour >= 22 || hour < 6 -> KidUtil.lockListener?.invoke(1)
            // The lock starts at the 40th counted minute and is reported again on every tick after
            // that.
            minutes >= LIMIT_MINUTES -> KidUtil.lockListener?.invoke(0)
        }
    }

    companion object {
        private const val MINUTE = 60 * 1000L
        private const val LIMIT_MINUTES = 40
        private const val EXTRA_UNLOCK = "unlock"
        private const val KEY_DAY = "day"
        private const val KEY_MINUTES = "minutes"
        private const val KEY_UNLOCKED = "unlocked"

        private fun prefs(context: Context) = context.getSharedPreferences("kid_service", Context.MODE_PRIVATE)

        /**
         * Locale.US keeps the digits ASCII whatever the device language, so stored day strings
         * still compare equal after a locale change.
         */
        private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

        /** The kid mode of the current user, read by KidModleUtil (preferences "kid_modle"). */
        private fun setKidMode(context: Context?, on: Boolean) {
            // Keyed per user id, which is empty when no user is set. A null context skips both
            // this flag and the service call.
            context?.getSharedPreferences("kid_modle", Context.MODE_PRIVATE)?.edit()
                ?.putBoolean("kid_mode_" + (KidUtil.currentUser?.userId ?: ""), on)?.apply()
        }

        /** The kid mode was turned on: start counting. */
        fun openService(context: Context?) {
            setKidMode(context, true)
            context?.startService(Intent(context, KidService::class.java))
        }

        /** The kid mode was turned off: stop counting. */
        fun closeService(context: Context?) {
            setKidMode(context, false)
            context?.stopService(Intent(context, KidService::class.java))
        }

        /** A guardian unlocked the app: go on counting, without locking again today. */
        fun start(context: Context?) {
            // Leaves the kid mode flag unchanged; the unlock extra makes onStartCommand clear
            // today's count.
            context?.startService(Intent(context, KidService::class.java).putExtra(EXTRA_UNLOCK, true))
        }
    }
}
