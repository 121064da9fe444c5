/*
 * Room events: entering, failing, disconnecting with code and message, and changes in audio stream
 * count, members and member counts.
 */
package com.wellevia.activity.audio;

public interface IAudioRoomCallback {
    void onEnterRoom();
    void onFail(int code, String error);
    void onDisconnectRoom(int code, String message);
    void onAudioStreamsChange(int audioStreamsNum);
    void onRoomMemberChange(int size, String data);
    void onMemberCountChange(int memberCount, int onlineCount, int callbackCount);
}
