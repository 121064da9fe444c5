/*
 * Success gives arrays of URLs and extras for the selected images; failure gives a code and
 * message.
 */
package com.wellevia.activity.cos.callback;

public interface ICosSelectImgUploadParamCallback {
    void onFail(int code, String message);
    void onSuccess(String[] urls, String[] extras);
}
