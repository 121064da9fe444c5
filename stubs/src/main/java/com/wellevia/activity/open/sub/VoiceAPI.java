// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import android.app.Activity;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.audio.IAudioBlackListCallback;
import com.wellevia.activity.audio.IAudioDownloadCallback;
import com.wellevia.activity.audio.IAudioGetVoiceFileDurationCallback;
import com.wellevia.activity.audio.IAudioMicCallback;
import com.wellevia.activity.audio.IAudioPlayCallback;
import com.wellevia.activity.audio.IAudioRecognizeCallback;
import com.wellevia.activity.audio.IAudioRecordCallback;
import com.wellevia.activity.audio.IAudioRoomCallback;
import com.wellevia.activity.audio.IAudioRoomExitCallback;
import com.wellevia.activity.audio.IAudioRoomInitCallback;
import com.wellevia.activity.audio.IAudioRoomUserCountCallback;
import com.wellevia.activity.audio.IAudioSetAudioRoleCallback;
import com.wellevia.activity.audio.IAudioUploadCallback;
import com.wellevia.activity.audio.IAudioUserMicVolumeListener;

/**
 * The voice engine (voice files, speech recognition, voice room) is not rebuilt: its calls answer
 * unsupported, and the volumes and switches are kept as set.
 */
public class VoiceAPI {
    private static final VoiceAPI INSTANCE = new VoiceAPI();
    private int pttMicVolume = 100;
    private int pttSpeakerVolume = 100;
    private int micVolume = 100;
    private int speakerVolume = 100;
    private boolean loudspeakerEnable;
    private IAudioUserMicVolumeListener volumeListener;

    public static VoiceAPI getInstance() {
        return INSTANCE;
    }

    public void addAudioBlackList(String userId, IAudioBlackListCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void downloadAudioFile(String url, IAudioDownloadCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void downloadAudioFileBySuffix(String suffix, IAudioDownloadCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void enterAudioRoom(String roomId, int roomType, IAudioRoomCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void exitAudioRoom(IAudioRoomExitCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void getUserNumberInChatRoom(String roomId, IAudioRoomUserCountCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void getVoiceFileDuration(String path, IAudioGetVoiceFileDurationCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void playAudioFile(String path, IAudioPlayCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void recognizeAudioUrl(String url, IAudioRecognizeCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void removeAudioBlackList(String userId, IAudioBlackListCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void setAudioRole(int role, IAudioSetAudioRoleCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void setMicEnable(Activity activity, boolean enable, IAudioMicCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void setUp(String serverId, String openId, String token, int roleType, IAudioRoomInitCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void startRecording(Activity activity, boolean noise, IAudioRecordCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void uploadAudioFile(String path, IAudioUploadCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void stopPlayingAudioFile() {
    }

    public void stopRecording(boolean noise) {
    }

    public void unSetUp() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isRoomEntered() {
        return false;
    }

    public void setUserMicStreamVolumeListener(IAudioUserMicVolumeListener listener) {
        volumeListener = listener;
    }

    public int getRecordingMicVolume() {
        return 0;
    }

    public int getPTTMicVolume() {
        return pttMicVolume;
    }

    public boolean setPTTMicVolume(int volume) {
        pttMicVolume = volume;
        return true;
    }

    public int getPTTSpeakerVolume() {
        return pttSpeakerVolume;
    }

    public boolean setPTTSpeakerVolume(int volume) {
        pttSpeakerVolume = volume;
        return true;
    }

    public int getMicVolume() {
        return micVolume;
    }

    public boolean setMicVolume(int volume) {
        micVolume = volume;
        return true;
    }

    public int getSpeakerVolume() {
        return speakerVolume;
    }

    public boolean setSpeakerVolume(int volume) {
        speakerVolume = volume;
        return true;
    }

    public boolean getMicEnable() {
        return false;
    }

    public boolean getLoudspeakerEnable() {
        return loudspeakerEnable;
    }

    public void setLoudspeakerEnable(boolean enable) {
        loudspeakerEnable = enable;
    }
}
