/*
 * Declares the Retrofit calls to the COS server for check configs, temporary COS or AWS
 * credentials and upload rules, each answered in a BaseHttpResponse.
 */
package com.wellevia.cos.net.service;

import com.wellevia.cos.antispam.DataCheckConfig;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The COS server; server is its base URL. Params go as a JSON object, where null values are left out.
 */
public interface CosApiService {
    /**
     * encoded = true keeps the slashes of the server value as they are, so a whole base URL can
     * fill the template; CosUtils.getServerUrl trims its trailing slash so the join has no double
     * slash.
     */
    @POST("{server}/cos/checkConfig")
    Call<BaseHttpResponse<DataCheckConfig>> getCheckConfig(@Path(value = "server", encoded = true) String server,
                                                           @Body Map<String, String> params);

    @POST("{server}/cos/tmpSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpSecret(@Path(value = "server", encoded = true) String server,
                                                   @Body Map<String, String> params);

    @POST("{server}/cos/tmpAwsSecret")
    Call<BaseHttpResponse<CosConfig>> getTmpAWSSecret(@Path(value = "server", encoded = true) String server,
                                                      @Body Map<String, String> params);

    @POST("{server}/cos/rule")
    Call<BaseHttpResponse<RuleConfig>> getRule(@Path(value = "server", encoded = true) String server,
                                               @Body Map<String, String> params);
}
