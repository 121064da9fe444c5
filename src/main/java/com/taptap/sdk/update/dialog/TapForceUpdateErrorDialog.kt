/*
 * Shows a non-cancellable error prompt. Its retry action hands control back to the caller, and its
 * cancel action only closes it. Construction sets up the window, inflates the layout and wires the
 * buttons in the same order as the force-update dialog. On each start, the root container is sized
 * for the current orientation against the screen size minus a 15f.toPx() margin.
 */
package com.taptap.sdk.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.update.R
import com.taptap.sdk.update.extension.toPx
import com.taptap.sdk.update.utils.getScreenHeight
import com.taptap.sdk.update.utils.getScreenWidth

internal class TapForceUpdateErrorDialog(
    private val context: Context,
    private val onRetryClick: () -> Unit,
) : Dialog(context) {

    companion object {
        private const val DEFAULT_WIDTH = 320F
        private const val DEFAULT_HEIGHT = 128F
    }

    private val retryText by lazy { findViewById<TextView>(R.id.update_error_dialog_retry) }
    private val cancelText by lazy { findViewById<TextView>(R.id.update_error_dialog_cancel) }
    private val rootContainer by lazy { findViewById<ViewGroup>(R.id.update_error_dialog_root_container) }

    init {
        // This must come before setContentView, since requestFeature fails once content has been
        // set.
        setupWindow()
        setContentView(R.layout.tapupdate_dialog_error)
        // Back presses and outside touches are ignored, so only the two buttons dismiss the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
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
        retryText.setDebounceClickListener {
            // The dialog is dismissed before the retry callback runs, the reverse of the confirm
            // order in the force-update dialog.
            dismiss()
            onRetryClick()
        }
        cancelText.setDebounceClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // This is re-evaluated on every start, so the size matches the orientation at show time.
        context.resources?.configuration?.let {
            setupWindowAttribute(
                this.context,
                Configuration.ORIENTATION_LANDSCAPE == it.orientation
            )
        }
    }

    private fun setupWindowAttribute(context: Context, isLandscape: Boolean) {
        val container = rootContainer
        // Without layout params, the container keeps the layout's own size.
        val containerLayoutParams = container.layoutParams ?: return
        val padding = 15f.toPx()
        val screenWidth = getScreenWidth(context) - padding
        val screenHeight = getScreenHeight(context) - padding
        val width: Int
        val height: Int
        if (!isLandscape) {
            width = DEFAULT_WIDTH.toPx().coerceAtMost(screenWidth)
            height = WRAP_CONTENT
        } else {
            // In landscape, the width cap uses the available height. The height becomes that
            // available height only when DEFAULT_HEIGHT in px exceeds it; for example, a 384 px
            // default against 300 px available gives 300.
            width = DEFAULT_WIDTH.toPx().coerceAtMost(screenHeight)
            if (DEFAULT_HEIGHT.toPx() > screenHeight) {
                height = screenHeight
            } else {
                height = WRAP_CONTENT
            }
        }
        containerLayoutParams.width = width
        containerLayoutParams.height = height
        container.layoutParams = containerLayoutParams
    }
}
