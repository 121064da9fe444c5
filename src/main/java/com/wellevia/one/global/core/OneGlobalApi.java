package com.wellevia.one.global.core;

import com.wellevia.one.global.api.ComplianceApi;
import com.wellevia.one.global.api.GlobalSdkApi;
import com.wellevia.one.global.api.LifecycleApi;
import com.wellevia.one.global.api.OneSdkApi;
import com.wellevia.one.global.api.PlatformApi;
import com.wellevia.one.global.api.PushShareApi;
import com.wellevia.one.global.api.SystemApi;

/**
 * 海外SDK的API
 *
 */
public interface OneGlobalApi extends OneSdkApi, ComplianceApi, GlobalSdkApi, PlatformApi, SystemApi, PushShareApi,
        LifecycleApi {

}
