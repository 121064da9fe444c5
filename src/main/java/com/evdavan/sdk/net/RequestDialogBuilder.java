/*
 * Holds one request description for RequestManager. Builder collects the loading text, the
 * callback and the request through chained setters, and build copies them into final
 * package-private fields. RequestManager.request reads those fields on the caller's thread, a pool
 * thread and the main thread. build checks nothing, so any field can arrive as null.
 */
package com.evdavan.sdk.net;

/**
 * One request for RequestManager: what to run, the loading text to show meanwhile, and where the
 * answer goes.
 */
public class RequestDialogBuilder {

    /**
     * Null means RequestManager shows no dialog; a null callback means the answer is dropped once
     * the dialog is closed.
     */
    final String loadingText;
    final RequestManager.Callback callback;
    final RequestManager.Request request;

    private RequestDialogBuilder(Builder builder) {
        loadingText = builder.loadingText;
        callback = builder.callback;
        request = builder.request;
    }

    public static class Builder {
        private String loadingText;
        private RequestManager.Callback callback;
        private RequestManager.Request request;

        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setCallback(RequestManager.Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequest(RequestManager.Request request) {
            this.request = request;
            return this;
        }

        public RequestDialogBuilder build() {
            return new RequestDialogBuilder(this);
        }
    }
}
