/*
 * Screen size in pixels from the context's current display metrics.
 */
package com.taptap.sdk.update.utils

import android.content.Context

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
