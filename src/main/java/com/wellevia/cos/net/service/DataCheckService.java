/*
 * Declares the two calls that submit content for the antispam check, each answered with a list of
 * AsImageResult.
 */
package com.wellevia.cos.net.service;

import com.one.networksdk.progress.ProgressListener;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.as.AsImageResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;

/**
 * The COS server's image check; server is its base URL.
 */
public interface DataCheckService {
    @POST("{server}/cos/antispam/check")
    Call<BaseHttpResponse<List<AsImageResult>>> checkData(@Path(value = "server", encoded = true) String server,
                                                          @Body Map<String, String> params);

    /**
     * Unlike checkData, which posts a params map, this posts a prebuilt multipart body, and the
     * ProgressListener is attached to the request as a tag.
     */
    @POST("{server}/cos/antispam/checkMultipart")
    Call<BaseHttpResponse<List<AsImageResult>>> checkMultipartData(@Path(value = "server", encoded = true) String server,
                                                                   @Body MultipartBody body,
                                                                   @Tag ProgressListener listener);
}
