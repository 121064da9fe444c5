/*
 * Builds a URL-encoded form body as a single string and writes it out as UTF-8. The Builder joins
 * the pairs with '&' and encodes nothing itself.
 */
package com.wellevia.chat.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A URL-encoded form; values are added already encoded.
 */
public final class FormBody extends RequestBody {
    private final String content;

    private FormBody(String content) {
        this.content = content;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content.getBytes(Util.UTF_8));
    }

    public static final class Builder {
        private final StringBuilder content = new StringBuilder();

        public Builder addEncoded(String name, String value) {
            // No '&' goes before the first pair: adding a=1 and then b=x%20y gives "a=1&b=x%20y",
            // and an empty builder gives an empty body.
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(name).append('=').append(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(content.toString());
        }
    }
}
