/*
 * Contract for account, presence, push and blacklist calls on one user instance. Apart from
 * getLoginStatus, which returns its int directly, every method reports through an MXCallBack or a
 * typed MXValueCallBack.
 */
package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.MXUserProhibitionInfo;
import java.util.List;

/**
 * Core account calls; the first argument is the user instance id.
 */
public interface MXAccountAPI {
    void login(int pStrKey, String uid, String token, MXCallBack callback);

    void setLoginEventListener(int instanceId, MXListener.MXLoginEventListener eventListener);

    void clearLoginEventListener(int instanceId);

    void logout(int pStrKey, MXCallBack callback);

    /**
     * Synchronous: returns the status at once instead of through a callback.
     */
    int getLoginStatus(int pStrKey);

    void getServerTime(int pStrKey, MXValueCallBack<Long> callback);

    void getPushReceiveStatus(int pStrKey, MXValueCallBack<Boolean> callback);

    void setPushReceiveStatus(int pStrKey, boolean isNeedPush, MXCallBack callback);

    void queryUserInfo(int pStrKey, String uid, MXValueCallBack<MXUserInfo> callback);

    /**
     * Batch form of queryUserInfo: one uid list in, one list of MXUserInfo out through a single
     * callback.
     */
    void queryUserInfoList(int pStrKey, List<String> queryUidList, MXValueCallBack<List<MXUserInfo>> callback);

    void queryUserIsOnline(int pStrKey, String queryUid, MXValueCallBack<Boolean> callback);

    void queryUserIsOnlineList(int pStrKey, List<String> queryUidList, MXValueCallBack<List<MXUserOnLineStatus>> callback);

    void queryUserProhibitionInfoList(int pStrKey, List<Integer> functionTypeList, MXValueCallBack<List<MXUserProhibitionInfo>> callback);

    void queryUserIsBlack(int pStrKey, String queryUid, MXValueCallBack<MXFriendInfo> callback);

    void reportPushToken(int pStrKey, int appId, int platform, String deviceToken, MXCallBack callback);

    /**
     * The three flags are boxed Booleans, so callers may pass null as well as true or false.
     */
    void addToBlackList(int pStrKey, String uid, String remark, Boolean shouldClose, Boolean hasClose, Boolean needPush, MXCallBack callback);

    void deleteFromBlackList(int pStrKey, String friendUid, MXCallBack callback);

    /**
     * Paging arguments come pageSize first, then pageNum; swapping them compiles silently since
     * both are int.
     */
    void getBlackList(int pStrKey, int pageSize, int pageNum, MXValueCallBack<List<MXFriendInfo>> callback);
}
