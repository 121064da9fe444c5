package com.evdavan.sdk.lite;

import com.evdavan.sdk.callback.ResultCallback;

/**
 * The answer of a lite call: onSuccess with its data, or onFailure with the server's code.
 */
public interface EvdavanResponseCallback<T> extends ResultCallback<T> {
}
