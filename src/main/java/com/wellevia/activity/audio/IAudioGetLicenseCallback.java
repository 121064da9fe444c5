/*
 * License request outcome: onSuccess with no data, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioGetLicenseCallback {
    void onFail(int code, String error);
    void onSuccess();
}
