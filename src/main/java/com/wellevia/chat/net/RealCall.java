/*
 * Runs one HTTP request for an HttpClient with HttpURLConnection. enqueue hands requestAndCallback
 * to the client's executor, which opens the connection, copies headers and timeouts, writes the
 * body, reads the response and posts the outcome through the client's main handler. A 2xx status
 * delivers the body text to onSuccess; any other status or any exception goes to onError. The
 * connection is disconnected on every path.
 */
package com.wellevia.chat.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RealCall implements Call {

    private Request mRequest;
    private HttpClient mHttpClient;

    RealCall(HttpClient client, Request request) {
        mHttpClient = client;
        mRequest = request;
    }

    public static Call newCall(HttpClient mHttpClient, Request mRequest) {
        return new RealCall(mHttpClient, mRequest);
    }


    private void requestAndCallback(final Callback callback) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(mRequest.url);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setDoInput(true);

            if (HttpMethod.isPost(mRequest.method)) {
                urlConnection.setDoOutput(true);
            }

            //header
            for (int i = 0; i < mRequest.headers.names().size(); i++) {
                urlConnection.addRequestProperty(mRequest.headers.name(i), mRequest.headers.value(i));
            }

            // This is set after the copied headers, so the body's content type replaces any
            // Content-Type among the request headers.
            if (mRequest.body != null && mRequest.body.contentType() != null) {
                urlConnection.setRequestProperty("Content-Type", mRequest.body.contentType().toString());
            }


            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setUseCaches(false);


            // Both values are in milliseconds, as HttpURLConnection reads them; a zero means wait
            // without limit.
            urlConnection.setConnectTimeout(mHttpClient.connectTimeout());
            urlConnection.setReadTimeout(mHttpClient.readTimeout());

            // The method must be set before connect(), because HttpURLConnection refuses to change
            // it once connected.
            urlConnection.setRequestMethod(mRequest.method);
            urlConnection.connect();

            if (HttpMethod.permitsRequestBody(mRequest.method)
                    && mRequest.body != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = urlConnection.getOutputStream();
                    mRequest.body.writeTo(outputStream);
                    outputStream.flush();
                } finally {
                    Util.closeQuietly(outputStream);
                }
            }

            // Reading the code sends the request if needed and blocks until the status line
            // arrives or the read timeout fires.
            final int code = urlConnection.getResponseCode();
            final String message = urlConnection.getResponseMessage();

            if (code >= 200 && code < 300) {
                InputStream in = null;
                try {
                    in = urlConnection.getInputStream();

                    BufferedReader bufferedReader =
                            new BufferedReader(new InputStreamReader(in, Util.UTF_8));

                    String line;
                    final StringBuilder response = new StringBuilder();
                    // readLine drops line breaks, so a body of a, newline, b is delivered as ab.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response.toString());
                        }
                    });

                } finally {
                    Util.closeQuietly(in);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new IOException(String.format("code:%s message:%s", code, message)));
                    }
                });
            }

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    private void runOnUiThread(Runnable r) {
        mHttpClient.getMainHandler().post(r);
    }


    @Override
    public void enqueue(final Callback responseCallback) {
        // enqueue returns at once and nothing guards against reuse, so calling it twice sends the
        // request twice.
        mHttpClient.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                requestAndCallback(responseCallback);
            }
        });
    }




}
