/*
 * Receives the cancel outcome of the error dialog shown by updateGame.
 */
package com.taptap.sdk.update

interface TapTapUpdateCallback {
    /** The player closed the error dialog instead of retrying. */
    fun onCancel()
}
