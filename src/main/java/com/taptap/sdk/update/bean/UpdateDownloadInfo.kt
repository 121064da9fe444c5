/*
 * Download entry of the update answer; defaults let absent keys decode, and url stays
 * reassignable.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDownloadInfo(

    // 安装包下载地址（含 SID）
    @SerialName("url")
    var url: String = "",

    @SerialName("version_name")
    val versionName: String = ""
)
