// Stand-in for the TapTap SDK Kotlin extensions (not served by any registry): view visibility, a click listener
// that drops repeated taps, date text, and whether the TapTap app is installed.
package com.taptap.sdk.kit.internal.extensions

import android.os.SystemClock
import android.view.View
import com.taptap.sdk.kit.internal.TapTapKit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Taps within [interval] ms of the last handled one are dropped. */
fun View.setDebounceClickListener(interval: Long = 500L, action: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}

/** Seconds since the epoch as a local date, "2024-05-01". */
fun Long.toDateString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(this * 1000))

fun isTapInstalled(): Boolean = try {
    TapTapKit.context.packageManager.getPackageInfo("com.taptap", 0)
    true
} catch (e: Exception) {
    false
}
