package com.wellevia.one.global.core;

import com.wellevia.one.global.api.IComplianceAPI;
import com.wellevia.one.global.api.IFuncAPI;
import com.wellevia.one.global.api.IGlobalExtendAPI;
import com.wellevia.one.global.api.ILifeCycleAPI;
import com.wellevia.one.global.api.IMainlandExtendAPI;
import com.wellevia.one.global.api.IOneGlobalSDK;
import com.wellevia.one.global.api.ITrackAPI;

/**
 * 海外SDK的API（GlobalAPI 所实现的全部接口）
 */
public interface OneGlobalAPI extends IOneGlobalSDK, IComplianceAPI, ITrackAPI, IGlobalExtendAPI, IFuncAPI,
        ILifeCycleAPI, IMainlandExtendAPI {

}
