/*
 * Group reads for one user instance: searches, lookups by id, joined groups, member lists and
 * online counts, plus listener set and clear pairs. No call here changes a group, and every answer
 * comes back through MXValueCallBack.
 */
package com.sdk.mxsdk.api;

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
 * Group calls of one user instance.
 */
public interface MXSdkGroupAPI {
    void setGroupEventListener(MXListener.MXGroupEventListener groupEventListener);

    void clearGroupEventListener();

    void setGroupAnnouncementListener(MXListener.MXGroupAnnouncementListener announcementListener);

    void clearGroupAnnouncementListener();

    /**
     * Each search takes one param object and answers with its matching result type.
     */
    void searchGroups(MXGroupSearchParam param, MXValueCallBack<MXGroupSearchResult> callBack);

    void searchGroupsByNickName(MXGroupSearchByNickNameParam param, MXValueCallBack<MXGroupSearchByNickNameResult> callBack);

    void searchGroupMembers(MXGroupMemberSearchParam param, MXValueCallBack<MXGroupMemberSearchResult> callBack);

    void getGroupList(List<String> groupIdList, MXValueCallBack<List<MXGroupInfo>> callBack);

    /**
     * Pages by int offset and count.
     */
    void getJoinedGroupList(int offset, int count, MXValueCallBack<List<MXGroupInfo>> callBack);

    /**
     * This overload filters by an int and pages by a seq cursor; the overload that takes member
     * ids fetches those members without paging.
     */
    void getGroupMemberList(String groupId, int filter, long seq, int count, MXValueCallBack<MXGroupMemberResult> callBack);

    void getGroupOnlineMemberCount(String groupId, MXValueCallBack<Integer> callBack);

    /**
     * Online members page by the same seq and count, but without a filter.
     */
    void getGroupMemberOnlineList(String groupId, long seq, int count, MXValueCallBack<MXGroupMemberResult> callBack);

    void getGroupMemberList(String groupId, List<String> memberUserId, MXValueCallBack<List<MXGroupMember>> callback);
}
