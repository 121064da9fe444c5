/*
 * A prepared request that is started in the background through enqueue.
 */
package com.wellevia.chat.net;

/**
 * A request ready to run.
 */
public interface Call {
    void enqueue(Callback responseCallback);
}
