package com.wellevia.chat.core.im;

import com.wellevia.chat.WMChatSDK;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.JoinChannelFailInfo;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.dfga.EventReporter;
import com.wellevia.chat.util.ChatLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道离线事件处理及重新加入离线频道
 */
public class DealChannelEvent {

    /**
     * Channel ids waiting to be rejoined. Offline events add to it, and a channel leaves it only once
     * a join call has joined it.
     */
    private List<String> joinedChannelList = new ArrayList<>();


    /**
     * Lazy holder singleton: the instance is created when Holder first loads, on the first call.
     */
    public static DealChannelEvent getDefault() {
        return Holder.woker;
    }

    private static class Holder {
        private static DealChannelEvent woker = new DealChannelEvent();
    }


    /**
     * Unlike onChannelOfflineEvent, this adds without checking for duplicates.
     */
    public void addOfflineChannelId(String channelId) {
        joinedChannelList.add(channelId);
    }

    public void clearJoinedChannelList() {
        this.joinedChannelList.clear();
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect what gets rejoined.
     */
    public List<String> getJoinedChannelList() {
        return joinedChannelList;
    }

    /**
     * 频道掉线事件
     */
    public void onChannelOfflineEvent(String eventCallback) {
        try {
            JSONObject jsonObject = new JSONObject(eventCallback);
            // optString gives "" when "cid" is absent, so an empty id can be queued.
            String channelId = jsonObject.optString("cid");
            if (!joinedChannelList.contains(channelId)) {
                joinedChannelList.add(channelId);
            }
            EventReporter.reportChannelQuit(channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void reJoinOfflineChannel() {
        if (getJoinedChannelList().isEmpty()) {
            ChatLogUtils.debug("没有需要重新加入的频道");
            return;
        }
        final List<String> requestedChannelList = new ArrayList<>(getJoinedChannelList());
        WMChatSDK.getDefault().joinChannel(requestedChannelList, new WMChatValueCallBack<JoinChannelResult>() {
            @Override
            public void onSuccess(JoinChannelResult result) {
                if (result.getFailedList().isEmpty()) {
                    // This reports the channels that were requested in this join call.
                    EventReporter.reportChannelRejoin(requestedChannelList);
                    ChatLogUtils.debug("重新加入频道 全部成功:");
                } else {
                    ChatLogUtils.debug("重新加入频道 有失败:");
                    for (JoinChannelFailInfo failInfo : result.getFailedList()) {
                        requestedChannelList.remove(failInfo.getCid());
                    }
                }
                // The joined channels are removed; failed ones stay for the next call. On onFail all
                // are kept, so the next call retries all of them.
                joinedChannelList.removeAll(requestedChannelList);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ChatLogUtils.debug("重新加入频道 失败:" + errorMsg);
            }
        });
    }

}
