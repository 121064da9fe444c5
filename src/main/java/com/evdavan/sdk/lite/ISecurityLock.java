/*
 * The security-lock contract; every call answers through EvdavanResponseCallback with a bean, Void
 * or String. Queries take a long gameId. The one-key flow pairs queryCodeUnlockRequest, which
 * answers a code, with refuseUnlockOneKey, which takes a code back.
 */
package com.evdavan.sdk.lite;

import android.content.Context;

import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;

/**
 * Security-lock calls: lock settings, authorised devices, authorization and one-key unlock codes.
 */
public interface ISecurityLock {

    void queryLocksInfo(Context context, long gameId, EvdavanResponseCallback<SecurityLockInfo> listener);

    /**
     * The only call here that takes a captcha; like fetchStandardTimestamp, it answers a
     * StandardTimeInfo.
     */
    void addAuthDeviceWithCaptcha(Context context, String captcha, EvdavanResponseCallback<StandardTimeInfo> listener);

    void updateUserLockSwitch(Context context, int lockSwitch, EvdavanResponseCallback<Void> listener);

    void updateUserSubLockType(Context context, int lockType, int subLockType, EvdavanResponseCallback<Void> listener);

    void validateAuthDevice(Context context, long gameId, EvdavanResponseCallback<Void> listener);

    void resetAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener);

    void closeAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener);

    /**
     * Takes both the lock type and an unlock status as ints and answers the resulting
     * SecurityAuthCodeInfo.
     */
    void modifyAuthorizationCodeWithLockType(Context context, int lockType, int authorizationCodeUnlockStatus, EvdavanResponseCallback<SecurityAuthCodeInfo> listener);

    void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> listener);

    void queryCodeUnlockRequest(Context context, long gameId, EvdavanResponseCallback<OneKeyCodeInfo> listener);

    /**
     * The timestamp answered here is a long, the same type that fetchUnlockDynamicCode takes.
     */
    void fetchStandardTimestamp(Context context, long gameId, EvdavanResponseCallback<StandardTimeInfo> listener);

    void unlockWithMethod(Context context, long gameId, String changeCode, int unlockType, String lockTypes, EvdavanResponseCallback<UnlockInfo> listener);

    void refuseUnlockOneKey(Context context, long gameId, String code, EvdavanResponseCallback<Void> listener);

    void fetchUnlockDynamicCode(Context context, long gameId, long timestamp, EvdavanResponseCallback<String> listener);
}
