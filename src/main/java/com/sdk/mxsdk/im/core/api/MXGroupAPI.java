/*
 * Declares group queries and the two group listener slots. Every call takes the instance id first
 * and returns its results through MXValueCallBack rather than as a return value. Setting and
 * clearing a listener are separate calls, keyed only by instance id.
 */
package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import java.util.List;

/**
 * Core group calls; the first argument is the user instance id.
 */
public interface MXGroupAPI {
    /**
     * Two overloads share this name. This one pages by type, fromId and count and yields an
     * MXGroupMemberResult. The next one looks up the given users and yields a plain list.
     */
    void getGroupMemberList(int instanceId ,String gid, int type, long fromId, int count, MXValueCallBack<MXGroupMemberResult> callBack);

    void getGroupMemberList(int instanceId ,String gid, List<String> users, MXValueCallBack<List<MXGroupMember>> callBack);

    void clearGroupAnnouncementListener(int instanceId);

    void clearGroupEventListener(int instanceId);

    void getGroupList(int instanceId ,List<String> gidList, MXValueCallBack<List<MXGroupInfo>> callBack);

    /**
     * Online members are paged by fromId and count, while getGroupOnlineMemberCount gives only the
     * total.
     */
    void getGroupMemberOnlineList(int instanceId ,String groupId, long fromId, int count, MXValueCallBack<MXGroupMemberResult> callBack);

    void getGroupOnlineMemberCount(int instanceId ,String groupId, MXValueCallBack<Integer> callBack);

    void getJoinedGroupList(int instanceId ,int type, int count, MXValueCallBack<List<MXGroupInfo>> callBack);

    /**
     * The three searches each take a parameter bean from the search package and each return their
     * own result bean.
     */
    void searchGroupMembers(int instanceId ,MXGroupMemberSearchParam groupMemberSearchParam, MXValueCallBack<MXGroupMemberSearchResult> callBack);

    void searchGroups(int instanceId ,MXGroupSearchParam groupSearchParam, MXValueCallBack<MXGroupSearchResult> callBack);

    void searchGroupsByNickName(int instanceId ,MXGroupSearchByNickNameParam groupSearchParam, MXValueCallBack<MXGroupSearchByNickNameResult> callBack);

    void setGroupAnnouncementListener(int instanceId ,MXListener.MXGroupAnnouncementListener announcementListener);

    void setGroupEventListener(int instanceId ,MXListener.MXGroupEventListener eventListener);
}
