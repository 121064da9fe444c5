/*
 * Request value with final fields, made by Request.Builder. The method starts as GET, and post
 * switches it to POST with the given body.
 */
package com.wellevia.chat.net;

/**
 * An HTTP request: a GET unless a body is posted.
 */
public final class Request {
    /**
     * Package-private, so the call code in this package can read these fields directly.
     */
    final String url;
    final String method;
    final Headers headers;
    final RequestBody body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    public String url() {
        return url;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final Headers headers = new Headers();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** A null value is sent as an empty header. */
        public Builder addHeader(String name, String value) {
            // Headers are appended in call order and never replace an earlier header of the same
            // name.
            headers.add(name, value == null ? "" : value);
            return this;
        }

        public Builder post(RequestBody body) {
            this.method = "POST";
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
