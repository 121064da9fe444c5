/*
 * Writes view and click events to Logcat, each tagged with one session id.
 */
package com.taptap.sdk.update.internal

import android.util.Log
import java.util.UUID

/**
 * Tracks what the player sees and taps in the update dialogs, under one session id per process that the update
 * links also carry.
 */
internal object UpdateTracker {
    private const val TAG = "UpdateTracker"
    /**
     * Random UUID made once when the object first loads, then fixed for the rest of the process.
     */
    private val sessionId = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    fun trackView(page: String) {
        Log.i(TAG, "view page=$page session=$sessionId")
    }

    fun trackClick(page: String, element: String) {
        Log.i(TAG, "click page=$page element=$element session=$sessionId")
    }
}
