/*
 * One request as RequestQueue2.execute needs it: RequestBuilder collects a provider, a handler and
 * an optional loading message, and build copies them into the three package-private fields that
 * execute reads directly.
 */
package com.evdavan.pay.net;

/**
 * One request for RequestQueue2: what makes it, what takes its answer, and the loading message
 * shown meanwhile (none when null).
 */
public class ApiRequest {

    final RequestQueue2.RequestProvider<?> provider;

    final RequestQueue2.ResponseHandler<?> handler;

    final String loadingMessage;

    private ApiRequest(RequestBuilder builder) {
        provider = builder.provider;
        handler = builder.handler;
        loadingMessage = builder.loadingMessage;
    }

    public static class RequestBuilder {

        /**
         * No default; RequestQueue2.execute calls provider.request() on a worker thread without a
         * null check, so setProvider or setRequestProvider must come before build.
         */
        private RequestQueue2.RequestProvider<?> provider;

        /**
         * Requests built without setHandler still get a base handler, whose onFailure shows the
         * server's message as a toast; success and error are ignored.
         */
        private RequestQueue2.ResponseHandler<?> handler = new RequestQueue2.ResponseHandler<>();

        private String loadingMessage;

        public RequestBuilder setProvider(RequestQueue2.RequestProvider<?> provider) {
            this.provider = provider;
            return this;
        }

        public RequestBuilder setHandler(RequestQueue2.ResponseHandler<?> handler) {
            this.handler = handler;
            return this;
        }

        /** The scan-login poll's names for setProvider and setHandler. */
        public RequestBuilder setRequestProvider(RequestExecutor.RequestProvider provider) {
            // RequestExecutor.RequestProvider extends RequestQueue2.RequestProvider, so it is
            // passed on unchanged.
            return setProvider(provider);
        }

        public RequestBuilder setResponseHandler(RequestExecutor.ResponseHandler<?> handler) {
            return setHandler(handler);
        }

        public RequestBuilder setLoadingMessage(String loadingMessage) {
            this.loadingMessage = loadingMessage;
            return this;
        }

        /**
         * The references are copied now, so setter calls on the builder after build do not change
         * the built request.
         */
        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
