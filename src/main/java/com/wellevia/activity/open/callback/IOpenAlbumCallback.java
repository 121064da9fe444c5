/*
 * Multi-pick outcome: a list of MediaInfo on success, or a code and error text.
 */
package com.wellevia.activity.open.callback;

import com.wellevia.album.bean.MediaInfo;
import java.util.List;

public interface IOpenAlbumCallback {
    void onFail(int code, String error);
    void onSuccess(List<MediaInfo> result);
}
