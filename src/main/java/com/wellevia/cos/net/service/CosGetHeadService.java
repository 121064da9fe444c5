/*
 * Sends a HEAD request to an absolute URL, so only headers come back.
 */
package com.wellevia.cos.net.service;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Url;

public interface CosGetHeadService {
    @HEAD
    Call<Void> getHeadsInfoByUrl(@Url String url);
}
