/*
 * Retrofit endpoint that fetches the latest force-update configuration for a given package and
 * version code.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.base.network.annotation.Module
import retrofit2.http.GET
import retrofit2.http.Query
import com.taptap.sdk.update.bean.ForceUpdateResult

@Module(name = "TapUpdate", version = "4.7.0")
interface UpdateApiService {

    /**
     * Suspends until the response is parsed into ForceUpdateResult.
     */
    @GET("/app/v1/get-latest")
    suspend fun checkForceUpdate(
        @Query(value = "identifier") gamePackageName: String,
        @Query(value = "app_version_code") gameVersion: Int,
    ): ForceUpdateResult
}
