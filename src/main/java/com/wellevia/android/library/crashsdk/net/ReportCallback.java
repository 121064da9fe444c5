/*
 * Receives the outcome of a report: the parsed server answer, or an error message.
 */
package com.wellevia.android.library.crashsdk.net;

import com.wellevia.android.library.crashsdk.net.json.ResponseJSON;

public interface ReportCallback {
    void onSuccess(ResponseJSON responseJSON);

    void onFailure(String errMsg);
}
