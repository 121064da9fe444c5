/*
 * Converts a JSONArray into a String array and decrypts a String array through CryptoUtil;
 * SdkInfoReader chains the two for array-valued config entries.
 */
package com.wellevia.sdkinfosync.internal;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonStringArrays {
    public static String[] toStringArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new String[0];
        }
        
        int size = jsonArray.length();
        String[] result = new String[size];

        for (int i = 0; i < size; ++i) {
            try {
                // An element that getString rejects leaves a null slot instead of ending the loop,
                // so indexes stay aligned with the JSON array.
                result[i] = jsonArray.getString(i);
            } catch (JSONException e) {
                result[i] = null;
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String[] decryptAll(String[] value) {
        if (value != null && value.length > 0) {
            for (int i = 0; i < value.length; ++i) {
                // Overwrites the caller's array instead of copying it; an entry that fails to
                // decrypt becomes "".
                value[i] = CryptoUtil.transform(value[i], false);
            }
        }

        return value;
    }
}
