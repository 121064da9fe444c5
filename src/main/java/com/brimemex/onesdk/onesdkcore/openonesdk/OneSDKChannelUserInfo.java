/*
 * Parses the JSON text once in the constructor into a TreeMap of text values; getInfo returns that
 * same map, not a copy.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The channel's user info, from its JSON, as text values sorted by key.
 */
public class OneSDKChannelUserInfo implements IProguard {
    /**
     * Ordered by the comparator built with this instance, not by String's natural order.
     */
    private final TreeMap<String, String> info = new TreeMap<>(new NullSafeStringComparator(this));

    public OneSDKChannelUserInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and booleans into text, so 5 becomes "5".
                info.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Only the parse step can throw here, so bad text leaves the map empty.
            e.printStackTrace();
        }
    }

    public TreeMap<String, String> getInfo() {
        return info;
    }
}
