/*
 * Adds progress reporting, as current and total counts, to CosCallback's success and failure for
 * transfer tasks.
 */
package com.wellevia.cos.api;

/**
 * Callback of an upload or download task. lastAccessUrl holds the URL of the main video once its cover upload
 * has begun.
 */
public abstract class CosTaskCallBack<T> implements CosCallback<T> {
    public String lastAccessUrl;

    public abstract void onProgress(long current, long total);
}
