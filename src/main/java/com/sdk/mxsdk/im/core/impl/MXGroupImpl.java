/*
 * Connects the group API to native library calls. Each request method drops the call when its
 * callback is null and reports missing required input through the callback. It turns list
 * arguments into JSON strings and calls a Native function with an anonymous MXResponseEvent and
 * MXCoreImpl.sContext. When native code answers, the JSON result string is parsed into a typed
 * StandardBaseResult, and in most methods this goes to CorePlatform.callBack. The listener setters
 * wrap the app's listener in a native event object, and each event is sent on through
 * CorePlatform.runOnMainThread. The class keeps no state of its own, and invoke lets a dynamic
 * proxy log entry and exit around every API call.
 */
package com.sdk.mxsdk.im.core.impl;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXGroupAnnouncementEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXGroupAPI;
import com.sdk.mxsdk.im.core.bean.IMGroupOnlineMemberCount;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements MXGroupAPI directly and also serves as the InvocationHandler, so a proxy built over
 * this object reaches these same methods through invoke.
 */
public class MXGroupImpl implements MXGroupAPI,InvocationHandler {

    /**
     * The fully qualified class name is the tag on every log line written here.
     */
    private static final String TAG = MXGroupImpl.class.getName();

    /**
     * Fetches one page of group members. The native call takes its arguments in the order fromId,
     * count, type, not the order this method declares them, so keep that mapping when changing
     * either signature.
     */
    @Override
    public void getGroupMemberList(int instanceId ,String gid, int type, long fromId, int count, MXValueCallBack<MXGroupMemberResult> callBack) {
        // With no callback there is nowhere to deliver a result or an error, so the request is
        // dropped and only a log line is written.
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        Native.pwim_request_groupmembers(instanceId, gid, fromId, count, type, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                // The native response code is only logged here; the parsed JSON decides what the
                // callback receives.
                Logger.d(TAG , "getGroupMemberList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                // The anonymous TypeToken subclass keeps the full generic type, StandardBaseResult
                // of MXGroupMemberResult, at runtime so the JSON parser can build the nested
                // result type.
                StandardBaseResult<MXGroupMemberResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberResult>>() {
                });
                // The parsed result, which may be null if parsing fails, goes unchanged to
                // CorePlatform, which delivers it to the caller's callback.
                CorePlatform.getInstance().callBack(callBack,baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Looks up member records for a given set of user ids in one group. The id list is sent to
     * native code as a single JSON array string.
     */
    @Override
    public void getGroupMemberList(int instanceId ,String gid, List<String> users, MXValueCallBack<List<MXGroupMember>> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        String user = JsonHelper.toJson(users);
        Logger.d(TAG , "users = " + user);
        Native.pwim_request_groupmember_info(instanceId, gid, user, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "getGroupMemberList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXGroupMember>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupMember>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Takes only an instance id, so there is nothing to check before calling the native clear.
     */
    @Override
    public void clearGroupAnnouncementListener(int instanceId ) {
        Native.pwim_clear_group_announcement_listener(instanceId);
    }

    @Override
    public void clearGroupEventListener(int instanceId ) {
        Native.pwim_clear_group_event_listener(instanceId);
    }

    /**
     * Fetches group info for several group ids at once.
     */
    @Override
    public void getGroupList(int instanceId ,List<String> gidList, MXValueCallBack<List<MXGroupInfo>> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        // A null or empty id list is reported through the callback with code -3 and the native
        // layer is not called. For example, passing an empty list gives onError(-3, "gidList is
        // null！").
        if (gidList == null || gidList.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "gidList is null！");
            return;
        }
        String gids = JsonHelper.toJson(gidList);
        Logger.d(TAG , "gids = " + gids);
        Native.pwim_request_groupinfos(instanceId, gids, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "getGroupList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXGroupInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupInfo>>>() {});
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Pages through the members who are online in a group. It uses the same fromId and count
     * paging as getGroupMemberList, but takes no type argument.
     */
    @Override
    public void getGroupMemberOnlineList(int instanceId ,String groupId, long fromId, int count, MXValueCallBack<MXGroupMemberResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        Native.pwim_request_groupOnlineMembers(instanceId, groupId, fromId, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "getGroupMemberOnlineList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupMemberResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * This is the only request method here that unwraps the parsed result itself instead of
     * handing it to CorePlatform.callBack, because the callback expects a plain Integer and not
     * the IMGroupOnlineMemberCount wrapper.
     */
    @Override
    public void getGroupOnlineMemberCount(int instanceId ,String groupId, MXValueCallBack<Integer> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        Native.pwim_request_group_online_member_count(instanceId, groupId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int requestId, int code, String result, Object obj) {
                Logger.d(TAG , "getGroupOnlineMemberCount onResponse instanceId = " + instanceId + " request = " + requestId + " code = " + code + " result = " + result);
                StandardBaseResult<IMGroupOnlineMemberCount> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMGroupOnlineMemberCount>>() {
                });
                // The cases are: JSON code 0 with a payload gives onSuccess with its online value;
                // code 0 with no payload gives onSuccess(-1); any other code gives onError with
                // that code and message; an unparsable or null result gives onError(-1, "result is
                // null"). So a caller cannot tell a success value of -1 from a missing payload.
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        if (baseResult.getResult()!= null) {
                            CorePlatform.getInstance().onSuccess(callBack, baseResult.getResult().getOnline());
                        } else {
                            CorePlatform.getInstance().onSuccess(callBack,-1);
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack,baseResult.getCode(),baseResult.getMessage());
                    }
                }else {
                    CorePlatform.getInstance().onError(callBack,-1,"result is null");
                }
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Asks native code for the groups this instance has joined. The type and count values are
     * passed through without any range check.
     */
    @Override
    public void getJoinedGroupList(int instanceId ,int type, int count, MXValueCallBack<List<MXGroupInfo>> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        Native.pwim_request_groupList(instanceId, type, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "getJoinedGroupList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXGroupInfo>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXGroupInfo>>>() {});
                CorePlatform.getInstance().callBack(callBack,baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * The proxy argument is ignored and the call always runs on this object. Every proxied
     * interface method must therefore exist on this class. A failure in the target method reaches
     * the caller as InvocationTargetException. Void API methods return null here.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG , method, args ,"in");
        // The "in" log is written before the call, but the "out" log is skipped if the target
        // method throws.
        Object object = method.invoke(this, args);
        Logger.printMethodInfo(TAG , method, args ,"out");
        return object;
    }

    /**
     * Searches the members of one group by keywords. Flags choose whether the user id, nickname
     * and group nickname are matched, and fromId and count page the results.
     */
    @Override
    public void searchGroupMembers(int instanceId ,MXGroupMemberSearchParam groupMemberSearchParam, MXValueCallBack<MXGroupMemberSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        // Unlike the null-callback case, a missing search parameter can be reported, so it becomes
        // onError with code -3 as well as a log line.
        if (groupMemberSearchParam == null) {
            Logger.e(TAG , "searchParam is null");
            CorePlatform.getInstance().onError(callBack,-3,"searchParam is null");
            return;
        }
        // Only the keyword list is turned into JSON. Every other search setting is passed to
        // native code as a separate primitive or string argument.
        String str = JsonHelper.toJson(groupMemberSearchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + str);
        Native.pwim_request_search_groupmember(instanceId, groupMemberSearchParam.getGid(), str, groupMemberSearchParam.isSearchMemberUserID(), groupMemberSearchParam.isSearchMemberNickName(), groupMemberSearchParam.isSearchMemberGroupNickName(),
                groupMemberSearchParam.getFromId(), groupMemberSearchParam.getCount(), new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                        Logger.d(TAG , "searchGroupMembers onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                        StandardBaseResult<MXGroupMemberSearchResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupMemberSearchResult>>() {});
                        CorePlatform.getInstance().callBack(callBack,baseResult);
                    }
                },MXCoreImpl.sContext);
    }

    /**
     * Searches groups by keywords that match the group id and/or name. Paging here uses pageIndex
     * and pageSize, not the fromId/count cursor that the member searches use.
     */
    @Override
    public void searchGroups(int instanceId ,MXGroupSearchParam groupSearchParam, MXValueCallBack<MXGroupSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        if (groupSearchParam == null) {
            Logger.e(TAG , "searchParam is null");
            CorePlatform.getInstance().onError(callBack,-3,"searchParam is null");
            return;
        }
        String str = JsonHelper.toJson(groupSearchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + str);
        Native.pwim_request_search_groupinfo(instanceId, str, groupSearchParam.isSearchGroupID(), groupSearchParam.isSearchGroupName(), groupSearchParam.getPageIndex(), groupSearchParam.getPageSize(), new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "searchGroups onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupSearchResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupSearchResult>>() {});
                CorePlatform.getInstance().callBack(callBack,baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Despite the name, the keywords are matched against member fields (user id, nickname, group
     * nickname), and the result lists the groups whose members matched. It is paged by pageIndex
     * and pageSize.
     */
    @Override
    public void searchGroupsByNickName(int instanceId ,MXGroupSearchByNickNameParam groupSearchParam, MXValueCallBack<MXGroupSearchByNickNameResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG , "callback is null");
            return;
        }
        if (groupSearchParam == null) {
            Logger.e(TAG , "searchParam is null");
            CorePlatform.getInstance().onError(callBack,-3,"searchParam is null");
            return;
        }
        String str = JsonHelper.toJson(groupSearchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + str);

        Native.pwim_request_search_groupinfo_by_member(instanceId, str, groupSearchParam.isSearchMemberUserID(), groupSearchParam.isSearchMemberNickName(), groupSearchParam.isSearchMemberGroupNickName(),
                groupSearchParam.getPageIndex(), groupSearchParam.getPageSize(), new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object obj) {
                Logger.d(TAG , "searchGroupsByNickName onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXGroupSearchByNickNameResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXGroupSearchByNickNameResult>>() {});
                CorePlatform.getInstance().callBack(callBack,baseResult);
            }
        },MXCoreImpl.sContext);
    }

    /**
     * Registers one announcement listener per instance id with native code. A null listener is
     * only logged: it does not unregister anything, and only clearGroupAnnouncementListener calls
     * the native clear.
     */
    @Override
    public void setGroupAnnouncementListener(int instanceId ,MXListener.MXGroupAnnouncementListener announcementListener) {
        if (announcementListener  == null) {
            Logger.e(TAG , "announcementListener is null");
            return;
        }
        Native.pwim_set_group_announcement_listener(instanceId, new MXGroupAnnouncementEvent() {
            @Override
            public void OnGroupAnnouncement(int instanceId, final String gid,final String announcement,Object obj) {
                Logger.d(TAG , "OnGroupAnnouncement instanceId = " + instanceId + " gid = " + gid + " announcement = " + announcement + " obj = " + obj);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        announcementListener.onGroupAnnouncement(gid, announcement);
                    }
                };
                // The listener runs on the main thread through CorePlatform, not on the thread
                // from which native code delivers the event.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Registers the group event listener through the same native session-event interface. A null
     * listener is logged and ignored, as in setGroupAnnouncementListener.
     */
    @Override
    public void setGroupEventListener(int instanceId ,MXListener.MXGroupEventListener eventListener) {
        if (eventListener  == null) {
            Logger.e(TAG , "eventListener is null");
            return;
        }
        Native.pwim_set_group_event_listener(instanceId, new MXSessionEvent() {
            @Override
            public void OnSessionEvent(int instanceId, final String targetId,final int mxEventType,final int mxEventTargetType,final int mxEventCode,final String mxEventStr,Object obj) {
                // In this log line the "eventId" label prints mxEventTargetType and the "cmd"
                // label prints mxEventCode, which matters when reading logs.
                Logger.d(TAG , "OnGroupEvent instanceId = " + instanceId + "target = " + targetId + " type = " + mxEventType + " eventId = " + mxEventTargetType + " cmd = " + mxEventCode + " eventObject = " + mxEventStr);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Only the target type and the event string reach the listener. targetId,
                        // mxEventType and mxEventCode appear only in the log line above.
                        eventListener.onGroupEvent(new MXEvent(mxEventTargetType, mxEventStr));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }
}
