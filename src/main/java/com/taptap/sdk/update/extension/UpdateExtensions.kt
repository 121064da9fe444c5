/*
 * Small helpers for links, main-thread delays and dp conversion.
 */
package com.taptap.sdk.update.extension

import android.content.res.Resources
import android.os.Handler
import android.os.Looper

/** Adds "key={SID}" to the link's query; an empty link stays empty. */
fun appendSessionPlaceholder(url: String, key: String): String {
    if (url.isEmpty()) return url
    // For example, key s turns page into page?s={SID}, and turns page?v=1 into page?v=1&s={SID}.
    return url + (if (url.contains('?')) "&" else "?") + key + "={SID}"
}

fun runOnMainWithDelay(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/** dp to pixels at the screen's density. */
fun Float.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
