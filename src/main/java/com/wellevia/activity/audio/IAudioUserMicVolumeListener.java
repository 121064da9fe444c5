/*
 * Mic volume per user through onMemberVolume, plus maxVolume with a user and volume.
 */
package com.wellevia.activity.audio;

public interface IAudioUserMicVolumeListener {
    void onMemberVolume(String userId, int volume);
    void maxVolume(String userId, int volume);
}
