/*
 * Callback with a single method, so it can be written as a lambda.
 */
package com.wellevia.activity.callback;

/**
 * Answers a web page's JS action with the game's value.
 */
public interface ResultCallBack {
    void onResult(String value);
}
