/*
 * Shows a blocking force-update prompt built from a ForceUpdateResult. It offers only two ways
 * out: quitting the process, or confirming the update through the caller's callback. Construction
 * sets up the window, inflates the layout, fills in the version, release date and what's-new text,
 * and wires both buttons with click tracking. Showing the dialog records a view event. Each time
 * the dialog starts, the root container is resized for the current orientation, using the screen
 * size minus a 15f.toPx() margin.
 */
package com.taptap.sdk.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.kit.internal.extensions.toDateString
import com.taptap.sdk.update.R
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.extension.runOnMainWithDelay
import com.taptap.sdk.update.extension.toPx
import com.taptap.sdk.update.internal.UpdateTracker
import com.taptap.sdk.update.utils.getScreenHeight
import com.taptap.sdk.update.utils.getScreenWidth
import kotlin.system.exitProcess

internal class TapForceUpdateDialog(
    private val context: Context,
    private val updateInfo: ForceUpdateResult,
    private val onUpdateConfirm: () -> Unit,
) : Dialog(context) {

    companion object {
        private const val DEFAULT_WIDTH = 320F
        private const val DEFAULT_HEIGHT = 128F
    }

    /**
     * These resolve on first access, so none may be read before setContentView in init has run.
     */
    private val rootContainer by lazy { findViewById<LinearLayout>(R.id.force_update_root) }
    private val exitGame by lazy { findViewById<TextView>(R.id.force_update_exit) }
    private val updateConfirm by lazy { findViewById<TextView>(R.id.force_update_confirm) }
    private val gameVersion by lazy { findViewById<TextView>(R.id.force_update_game_version) }
    private val updateDate by lazy { findViewById<TextView>(R.id.force_update_date) }
    private val updateContent by lazy { findViewById<TextView>(R.id.force_update_content) }
    private val tipsContainer by lazy { findViewById<ViewGroup>(R.id.tips_container) }

    init {
        // Window setup comes first because requestFeature must be called before content is added,
        // or the platform throws.
        setupWindow()
        setContentView(R.layout.tapupdate_dialog_force_update)
        // Neither back nor a touch outside closes the dialog, so the two buttons are the only
        // exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
        setOnShowListener {
            UpdateTracker.trackView("tap_force_update_confirm_dialog")
        }
    }

    private fun setupWindow() {
        window?.let {
            it.attributes = it.attributes.apply {
                width = MATCH_PARENT
                height = MATCH_PARENT
                gravity = Gravity.CENTER
            }
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun initView() {
        exitGame.setDebounceClickListener {
            UpdateTracker.trackClick(
                "tap_force_update_confirm_dialog",
                "tap_update_quit_but"
            )
            // The click is recorded first, and the process is terminated 300 ms later on the main
            // thread rather than at once.
            runOnMainWithDelay(300L) {
                exitProcess(0)
            }
        }
        updateConfirm.setDebounceClickListener {
            UpdateTracker.trackClick(
                "tap_force_update_confirm_dialog",
                "tap_update_confirm_but"
            )
            // The caller's callback runs before the dialog is dismissed.
            onUpdateConfirm()
            dismiss()
        }
        gameVersion.text = updateInfo.forceUpdateInfo.versionName
        updateDate.text = updateInfo.forceUpdateInfo.releaseTime.toDateString()
        // Lets long release notes scroll inside the text view's own bounds.
        updateContent.movementMethod = ScrollingMovementMethod()
        updateContent.text = updateInfo.forceUpdateInfo.whatsNew
        // The tips block is hidden when isTapInstalled() reports true and shown otherwise.
        if (isTapInstalled()) {
            tipsContainer.gone()
        } else {
            tipsContainer.visible()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the size follows the orientation in effect when the dialog
        // is shown.
        context.resources?.configuration?.let {
            setupWindowAttribute(
                this.context,
                Configuration.ORIENTATION_LANDSCAPE == it.orientation
            )
        }
    }

    private fun setupWindowAttribute(context: Context, isLandscape: Boolean) {
        val container = rootContainer
        // Without layout params, the container keeps its layout-defined size.
        val containerLayoutParams = container.layoutParams ?: return
        val padding = 15f.toPx()
        val screenWidth = getScreenWidth(context) - padding
        val screenHeight = getScreenHeight(context) - padding
        val width: Int
        val height: Int
        if (!isLandscape) {
            // In portrait, the width is the default capped by the available width. For example, a
            // default of 960 px against 700 px available gives 700. The height wraps its content.
            width = DEFAULT_WIDTH.toPx().coerceAtMost(screenWidth)
            height = WRAP_CONTENT
        } else {
            // In landscape, the width is capped by the available height, not the width. The height
            // is fixed to that available height only when the default height would not fit;
            // otherwise it wraps its content.
            width = DEFAULT_WIDTH.toPx().coerceAtMost(screenHeight)
            if (DEFAULT_HEIGHT.toPx() > screenHeight) {
                height = screenHeight
            } else {
                height = WRAP_CONTENT
            }
        }
        containerLayoutParams.width = width
        containerLayoutParams.height = height
        // Reassigning the params makes the container lay out again with the computed size.
        container.layoutParams = containerLayoutParams
    }
}
