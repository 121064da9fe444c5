/*
 * Contract for submitting images to an image check: both methods take a list of AsRowImage and
 * deliver the server envelope, holding a list of AsImageResult, through a Retrofit Callback.
 */
package com.wellevia.cos.antispam;

import com.one.networksdk.progress.ProgressListener;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.as.AsImageResult;
import com.wellevia.cos.bean.as.AsRowImage;

import java.util.List;

import retrofit2.Callback;

/**
 * Checks 1 to 10 images: as Base64 form data (checkData2) or as file parts with progress (checkDataWithProgress).
 */
public interface AntispamChecker {
    void checkData2(List<AsRowImage> list, Callback<BaseHttpResponse<List<AsImageResult>>> callback);

    void checkDataWithProgress(List<AsRowImage> list, Callback<BaseHttpResponse<List<AsImageResult>>> callback,
                               ProgressListener processListener);
}
