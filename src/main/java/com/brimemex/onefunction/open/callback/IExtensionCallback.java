/*
 * Groups the result listeners that ExtensionAPI reports to, one for each request kind. Most
 * request kinds split into a failure method that carries the code and message and a success method
 * that carries the parsed data. Role listing and redeem verification use a single method instead,
 * so a failure shows up there as a null list or success == false. Certification reports
 * cancellation through cdkeyFail with code -1000.
 */
package com.brimemex.onefunction.open.callback;

import com.brimemex.fatigue.cdkey.net.bean.UserActiveQualification;
import com.brimemex.fatigue.extension.net.bean.UserIpInfo;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;

import java.util.List;

/**
 * 扩展功能回调
 */
public interface IExtensionCallback {

    /**
     * Shared by queryActCode and activateDevice. needCallback is true unless the response data
     * exists with status 1.
     */
    interface IQueryActCodeCallback {
        void onQueryFail(int code, String msg);

        /** @param needCallback 玩家尚未激活，需要输入激活码 */
        void onQuerySuccess(boolean needCallback, int code, String msg);
    }

    interface IExchangeActCodeCallback {
        void onExchangeFail(int code, String msg);

        void onExchangeSuccess();
    }

    interface IGetUserIpCallback {
        void onQueryFail(int code, String msg);

        void onQuerySuccess(UserIpInfo userIpInfo);
    }

    /**
     * On failure, or when token validation fails, the list is null and the code and message
     * describe the error.
     */
    interface IGetUserRoleInfoCallback {
        void onGetUserRoleInfo(int code, String msg, List<UserRoleInfoResult.UserRoleInfoBean> list);
    }

    /**
     * cdkeyPass reports the whitelist value when the player was already qualified, and type 0 with
     * the entered code after a successful exchange.
     */
    interface IOpenCdkeyCetifyCallback {
        /** code -1000：玩家取消 */
        void cdkeyFail(int code, String msg);

        /** @param type 1白名单，0激活码 @param cert 本次使用的激活码，已激活时为空 */
        void cdkeyPass(int type, String cert);
    }

    interface IQueryUserActiveQualificationCallback {
        void onQueryFail(int code, String msg);

        void onQuerySuccess(UserActiveQualification userActiveQualification);
    }

    /**
     * A separate type from the qrcode package's scan callback of the same name. ExtensionAPI
     * forwards that one's result into this one.
     */
    interface IScanResultCallback {
        void onScanResult(String result, String codeType);
    }

    /**
     * success is false for both server failures and network errors. In the network case msg is a
     * fixed text.
     */
    interface IVerifyRedeemCallback {
        void verifyRedeem(boolean success, String msg);
    }
}
