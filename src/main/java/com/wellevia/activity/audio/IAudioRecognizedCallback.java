/*
 * Receives a single AudioUploadResult, which carries its own code and msg.
 */
package com.wellevia.activity.audio;

import com.wellevia.activity.bean.open.AudioUploadResult;

public interface IAudioRecognizedCallback {
    void onComplete(AudioUploadResult result);
}
