/*
 * Base type for request bodies: a content type plus a way to stream the bytes.
 */
package com.wellevia.chat.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body a request writes.
 */
public abstract class RequestBody {

    public abstract String contentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
