/*
 * Fetches this app's force-update configuration and hands it to a callback instead of returning
 * it. The request uses the context's package name and version code under a fixed retry strategy.
 * Session placeholders are added to each link before the callback sees the result.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.extension.appendSessionPlaceholder

class UpdateRepository(
    private val apiService: UpdateApiService,
) {

    suspend fun checkForceUpdate(callback: TapTapCallback<ForceUpdateResult>) {
        val gamePackageName = TapTapKit.context.packageName
        val gameVersionCode = DeviceUtils.getPackageVersionCode(TapTapKit.context)
        // Any exception escaping the retry, whether from the request, preprocessing or the
        // callback itself, is reported through onFail.
        kotlin.runCatching {
            RetryUtils.retry(RetryStrategy.Fixed()) {
                val result = apiService.checkForceUpdate(gamePackageName, gameVersionCode)
                preprocessResult(result)
                callback.onSuccess(result)
            }
        }.onFailure {
            // Uses a fixed Chinese message when the throwable carries none.
            callback.onFail(TapTapException(it.message ?: "获取强更配置失败"))
        }
    }

    /** 预处理结果配置 */
    private fun preprocessResult(result: ForceUpdateResult) {
        result.updateUri = appendSessionPlaceholder(result.updateUri, "sess_id")
        result.updateUrl = appendSessionPlaceholder(result.updateUrl, "utm_sid")
        result.download.url = appendSessionPlaceholder(result.download.url, "sid")
        result.updateSessionId()
    }
}
