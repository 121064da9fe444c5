/*
 * Runs the force update check on a background coroutine and reacts on the UI thread. updateGame
 * launches in a process-wide scope and asks the lazily built repository. It then posts either the
 * force update dialog or the error dialog through the activity. The error dialog's retry calls
 * updateGame again, so each retry starts a fresh check and may show a fresh dialog, while closing
 * without a retry reports onCancel.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.dialog.TapForceUpdateDialog
import com.taptap.sdk.update.dialog.TapForceUpdateErrorDialog
import com.taptap.sdk.update.network.UpdateApiService
import com.taptap.sdk.update.network.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The game's entry to the force update: looks up the latest version of the game and, when the installed one must
 * be updated, shows the force update dialog; a failed look-up shows the error dialog.
 */
object TapTapUpdate {
    private const val TAG = "TapTapUpdate"

    /**
     * SupervisorJob keeps one failed check from cancelling the scope, so later updateGame calls
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val repository by lazy {
        // ignoreUnknownKeys lets the answer carry fields that the beans don't declare.
        val json = Json { ignoreUnknownKeys = true }
        // Built on the first updateGame call, so TapTapKit.apiHost is read then and later changes
        // to it are not seen.
        UpdateRepository(
            Retrofit.Builder()
                .baseUrl(TapTapKit.apiHost)
                .addConverterFactory(json.asConverterFactory(MediaType.get("application/json")))
                .build()
                .create(UpdateApiService::class.java)
        )
    }

    @JvmStatic
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback) {
        scope.launch {
            repository.checkForceUpdate(object : TapTapCallback<ForceUpdateResult> {
                // Dialogs must be built on the UI thread, hence runOnUiThread; with updateType 0
                // nothing is shown and callback is not called.
                override fun onSuccess(result: ForceUpdateResult) {
                    // Update type 0: the installed version is the latest.
                    if (result.updateType != 0) {
                        activity.runOnUiThread { showForceUpdate(activity, result) }
                    }
                }

                override fun onFail(exception: TapTapException) {
                    Log.w(TAG, "check failed: ${exception.message}")
                    activity.runOnUiThread { showError(activity, callback) }
                }
            })
        }
    }

    private fun showForceUpdate(activity: Activity, result: ForceUpdateResult) {
        TapForceUpdateDialog(activity, result) {
            // The TapTap app opens its own update page; without it the web page opens.
            val link = if (isTapInstalled()) result.updateUrl else result.updateUri
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }.show()
    }

    private fun showError(activity: Activity, callback: TapTapUpdateCallback) {
        // Local to each dialog: every retry opens a new error dialog with its own flag.
        var retried = false
        TapForceUpdateErrorDialog(activity) {
            retried = true
            updateGame(activity, callback)
        }.apply {
            // Both buttons dismiss; the dismiss listener is posted, so it runs after a retry click has set retried.
            setOnDismissListener { if (!retried) callback.onCancel() }
        }.show()
    }
}
