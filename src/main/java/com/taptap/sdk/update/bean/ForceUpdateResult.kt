/*
 * Holds a force-update response decoded with kotlinx.serialization, with every property defaulted
 * so that missing keys decode to empty values. Callers should run updateSessionId after decoding
 * so that both update links and the download URL carry the tracker's session id.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForceUpdateResult(

    @SerialName("latest_info")
    val forceUpdateInfo: ForceUpdateInfo = ForceUpdateInfo(),

    @SerialName("app_id")
    val appId: Int = 0,

    // 获取最新应用信息 resolve 跳转网址（含 SID）
    @SerialName("update_uri")
    var updateUri: String = "",
    // 获取企业版大厅更新 deeplink （含 SID）
    @SerialName("update_url")
    var updateUrl: String = "",

    @SerialName("developer_name")
    val developerName: String = "",

    @SerialName("links")
    val links: MutableList<UpdateFuncLink> = arrayListOf(),

    @SerialName("download")
    val download: UpdateDownloadInfo = UpdateDownloadInfo(),

    @SerialName("update_type")
    val updateType: Int = 0
) {
    /**
     * Built once, when the object is constructed.
     */
    val appInfo: String = "$developerName 版本号: ${download.versionName}"

    fun updateSessionId() {
        val sessionId = UpdateTracker.getSessionId()
        // The match ignores case, so {sid} is replaced too. Once no placeholder is left, a repeat
        // call changes nothing.
        updateUrl = updateUrl.replace("{SID}", sessionId, ignoreCase = true)
        updateUri = updateUri.replace("{SID}", sessionId, ignoreCase = true)
        download.url = download.url.replace("{SID}", sessionId, ignoreCase = true)
    }
}
