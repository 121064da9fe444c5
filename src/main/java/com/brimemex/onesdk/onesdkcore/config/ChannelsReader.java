/*
 * Looks up a channel by id in a JSON asset keyed by the id as text, and builds a OneSDKChannel
 * from its three name fields.
 */
package com.brimemex.onesdk.onesdkcore.config;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.util.StreamUtil;

import org.json.JSONObject;

/**
 * The names of OneSDK's own channels (ids up to 100), from the asset onesdk_channels.json.
 */
public class ChannelsReader {
    private static final String FILE = "onesdk_channels.json";

    /**
     * Null when the channel is not listed or the asset can't be read.
     */
    public OneSDKChannel getChannel(int channelId) {
        try {
            // The asset is opened and parsed on every call, with no cache; channelId 7 looks up
            // the key "7".
            JSONObject item = new JSONObject(StreamUtil.readString(OneSDKContext.getGameActivity().getAssets().open(FILE)))
                    .optJSONObject(String.valueOf(channelId));
            if (item == null) {
                return null;
            }
            OneSDKChannel channel = new OneSDKChannel();
            // getString throws when any of the three keys is missing, and the catch turns that
            // into null as well.
            channel.setBiName(item.getString("biName"));
            channel.setChannelName(item.getString("channelName"));
            channel.setChannelDesc(item.getString("channelDesc"));
            return channel;
        } catch (Exception e) {
            // Any failure, including a missing asset or a null game activity, is printed and gives
            // null, so callers can't tell it from an unlisted id.
            e.printStackTrace();
            return null;
        }
    }
}
