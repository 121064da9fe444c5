package com.wellevia.one.global.api;

import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.IpLocationInfo;

import java.util.HashMap;

/**
 * Mainland-only functions. isSupportedCommonFunction lets a caller test a function name before
 * passing the same name to callCommonFunction.
 */
public interface IMainlandExtendAPI {

    /**
     * 判断是否支持指定的通用功能
     *
     * @param functionName
     * @return
     */
    boolean isSupportedCommonFunction(String functionName);

    /**
     * 手机号验证
     *
     * @param impl 手机号验证结果回调
     */
    void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback impl);

    /**
     * 获取已绑定的手机号
     *
     * @param pImpl
     */
    void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback pImpl);

    /**
     * 展示身份认证
     *
     * @param impl 身份认证结果回调
     */
    void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback impl);

    /**
     * 获取用户IP
     */
    String getUserIP();

    /**
     * 调用通用功能
     *
     * @param functionName 调用功能名
     * @param map          其他参数
     * @param impl         调用结果回调
     */
    void callCommonFunction(String functionName, HashMap<String, Object> map, IOneGlobalSDKCallback.ICallFunctionCallback impl);

    /**
     * 子渠道号
     *
     * @return 子渠道号
     */
    int getSubChannelId();

    /**
     * BI渠道号
     *
     * @return
     */
    String getBIName();

    /**
     * 获取IP位置信息
     * @param context
     * @param ip
     * @param callback
     */
    void getIpInfo(Context context, String ip, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callback);

    /**
     * 识别安卓模拟器
     * @param context
     * @param pOnGetEmulatorInfoCallback
     */
    void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback pOnGetEmulatorInfoCallback);
}
