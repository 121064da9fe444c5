package com.wellevia.cos.net.service;

import com.wellevia.cos.antispam.DataCheckConfig;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The COS server; server is its base URL.
 */
public interface CosApiService {
    @FormUrlEncoded
    @POST("{server}/cos/checkConfig")
    Call<BaseHttpResponse<DataCheckConfig>> getCheckConfig(@Path(value = "server", encoded = true) String server,
                                                           @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{server}/cos/tmpSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpSecret(@Path(value = "server", encoded = true) String server,
                                                   @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{server}/cos/tmpAwsSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpAWSSecret(@Path(value = "server", encoded = true) String server,
                                                      @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{server}/cos/rule")
    Call<BaseHttpResponse<RuleConfig>> getRule(@Path(value = "server", encoded = true) String server,
                                               @FieldMap Map<String, String> params);
}
