/*
 * Version details of a forced update; every property has a default, so keys missing from the
 * answer still decode.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForceUpdateInfo(

    @SerialName("version_name")
    val versionName: String = "",

    // 发布时间，秒
    @SerialName("release_time")
    val releaseTime: Long = 0L,

    @SerialName("whats_new")
    val whatsNew: String = ""
)
