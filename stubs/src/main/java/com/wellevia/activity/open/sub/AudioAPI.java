// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.audio.IAudioGetLicenseCallback;
import com.wellevia.activity.audio.IAudioPlayCallback;
import com.wellevia.activity.audio.IAudioPlayerListener;
import com.wellevia.activity.audio.IAudioRecognizedCallback;
import com.wellevia.activity.audio.IAudioSystemCallback;
import com.wellevia.activity.audio.IGetAudioDurationCallback;
import com.wellevia.activity.bean.open.AudioUploadResult;
import com.wellevia.activity.bean.open.CosUploadBean;
import com.wellevia.activity.player.model.AudioInfo;
import com.wellevia.activity.player.model.AudioPlayerInfoBean;

import java.util.HashMap;

/**
 * The audio player and voice recorder. No player or recorder is rebuilt: durations are read from
 * the media's metadata, the player keeps what it was asked to play, recording answers unsupported,
 * and a voice file upload goes to COS (no speech recognition: the content is empty).
 */
public class AudioAPI {
    private static final AudioAPI INSTANCE = new AudioAPI();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AudioPlayerInfoBean playing;
    private IAudioPlayerListener playerListener;

    public static AudioAPI getInstance() {
        return INSTANCE;
    }

    /** Duration in ms from the media's metadata; 0 when it can't be read. */
    static int duration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void getAudioUrlDuration(String url, IGetAudioDurationCallback callback) {
        new Thread(() -> {
            int duration = duration(url);
            main.post(() -> callback.onResult(url, duration));
        }).start();
    }

    public void playAudio(Activity activity, AudioInfo info) {
        playing = new AudioPlayerInfoBean(info.audioUrl, info.startPosition, 0, true, info.rate);
        if (playerListener != null) {
            playerListener.beginPlaying(info.audioUrl);
        }
    }

    public void setAudioPlayerListener(IAudioPlayerListener listener) {
        playerListener = listener;
    }

    public AudioPlayerInfoBean getAudioPlayerInfoBean() {
        return playing;
    }

    public void pause() {
        if (playing != null) {
            playing.isPlaying = false;
        }
    }

    public void resume() {
        if (playing != null) {
            playing.isPlaying = true;
        }
    }

    public void seek(int position) {
        if (playing != null) {
            playing.currentPosition = position;
        }
    }

    public void setRate(float rate) {
        if (playing != null) {
            playing.rate = rate;
        }
    }

    public void setVolume(int volume) {
    }

    /** Stops the player; 0 when something was playing, -1 when not. */
    public int stopAudio() {
        if (playing == null) {
            return -1;
        }
        String url = playing.audioUrl;
        playing = null;
        if (playerListener != null) {
            playerListener.endPlaying(url);
        }
        return 0;
    }

    public void getPlayerLicense(IAudioGetLicenseCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void startRecordVoice(Activity activity, int duration, IAudioSystemCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void cancelRecordVoice() {
    }

    public void stopRecordVoice() {
    }

    public void playRecordVoice(String path, IAudioPlayCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void stopPlayRecordVoice() {
    }

    public void uploadRecordVoiceFile(Context context, CosUploadBean bean, IAudioRecognizedCallback callback) {
        CosAPI.getInstance().upload(context, bean, CosAPI.API_FILE, null, null, (fileId, url, cover, code, message) ->
                callback.onComplete(new AudioUploadResult(url == null ? "" : url, "", code, message)));
    }
}
