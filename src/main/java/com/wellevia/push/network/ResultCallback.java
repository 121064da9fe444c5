/*
 * Receives parsed results: onSuccess for code 0, onFailure for anything else.
 */
package com.wellevia.push.network;

import com.wellevia.push.bean.StandardBaseResult;

public interface ResultCallback<T> {

    void onSuccess(StandardBaseResult<T> result);

    void onFailure(StandardBaseResult<T> result);

}
