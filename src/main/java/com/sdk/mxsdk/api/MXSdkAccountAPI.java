/*
 * Account operations for one user instance: token login and logout, login state, server time, push
 * settings, online status, the blacklist, prohibition lookups and user profiles. Only getAppId,
 * getUid and getLoginStatus answer directly; every other call reports through MXCallBack or
 * MXValueCallBack.
 */
package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.MXUserProhibitionInfo;
import java.util.List;

/**
 * Account calls of one user instance.
 */
public interface MXSdkAccountAPI {
    int getAppId();

    String getUid();

    void login(String token, MXCallBack callBack);

    void logout(MXCallBack callBack);

    int getLoginStatus();

    void setLoginEventListener(MXListener.MXLoginEventListener loginEventListener);

    /**
     * Takes no argument, so it removes whatever login listener is set.
     */
    void clearLoginEventListener();

    void getServerTime(MXValueCallBack<Long> callBack);

    void reportPushToken(int businessId, int appId, String token, MXCallBack callBack);

    void setPushReceiveStatus(boolean isReceive, MXCallBack callBack);

    void getPushReceiveStatus(MXValueCallBack<Boolean> callBack);

    void queryUserIsOnline(String userId, MXValueCallBack<Boolean> callBack);

    /**
     * Batch form of queryUserIsOnline, which answers with one MXUserOnLineStatus per user instead
     * of a single Boolean.
     */
    void queryUserIsOnlineList(List<String> userIdList, MXValueCallBack<List<MXUserOnLineStatus>> callBack);

    /**
     * The three flags are boxed Booleans, so null is a third value distinct from true and false.
     */
    void addToBlackList(String userId, String addition, Boolean friendDelete, Boolean synchro, Boolean removeBlack, MXCallBack callBack);

    void deleteFromBlackList(String userId, MXCallBack callBack);

    void queryUserIsBlack(String userId, MXValueCallBack<MXFriendInfo> callBack);

    /**
     * Pages by int offset and count.
     */
    void getBlackList(int offset, int count, MXValueCallBack<List<MXFriendInfo>> callBack);

    void queryUserProhibitionInfoList(List<Integer> prohibitionTypes, MXValueCallBack<List<MXUserProhibitionInfo>> callBack);

    void queryUserInfo(String userId, MXValueCallBack<MXUserInfo> callBack);

    void queryUserInfoList(List<String> userIds, MXValueCallBack<List<MXUserInfo>> callBack);
}
