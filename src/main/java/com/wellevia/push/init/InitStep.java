/*
 * Chains initialisation steps. Each step runs doInit and, on success, calls init on its next step.
 * A false result or a plain exception stops the chain and becomes PushException 10005, while a
 * PushException from this step or a later one passes through unchanged.
 */
package com.wellevia.push.init;

import android.content.Context;

import com.wellevia.push.dispatch.PushClient;
import com.wellevia.push.exception.PushException;

public abstract class InitStep {

    /**
     * Null marks the end of the chain.
     */
    protected InitStep next;

    public void setNext(InitStep next) {
        this.next = next;
    }

    public InitStep getNext() {
        return next;
    }

    protected abstract boolean doInit(Context context, final PushClient client) throws Exception;

    public final void init(Context context, final PushClient client) throws PushException {
        try {
            if (doInit(context, client)) {
                if (getNext() != null) {
                    getNext().init(context, client);
                }
            } else {
                throw new PushException(10005,
                        "PushSDK init failed.");
            }
        } catch (Exception ex) {
            throw ex instanceof PushException ? (PushException) ex
                    : new PushException(10005, ex.getMessage());
        }
    }
}
