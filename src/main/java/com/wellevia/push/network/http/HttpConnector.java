/*
 * Runs one HttpRequest over HttpURLConnection and returns the body as UTF-8 text. queryParams
 * always go on the URL. For method 0 the request params are merged into the URL too; for method 1
 * they are encoded as a form body instead. Any failure, whether an exception or a non-2xx status,
 * is logged and returned as null, and the connection is always disconnected.
 */
package com.wellevia.push.network.http;

import com.wellevia.push.utils.Log2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行 HttpRequest，返回响应体；连接失败或非 2xx 时返回 null
 */
public class HttpConnector {

    public String execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            // Works on a copy, so merging GET params never changes the request's own queryParams
            // map.
            Map<String, String> urlParams = new HashMap<>();
            if (request.queryParams != null) {
                urlParams.putAll(request.queryParams);
            }
            // On a key clash the request param wins, because it is put last.
            if (request.method == 0 && request.params != null) {
                urlParams.putAll(request.params);
            }
            String url = request.url;
            // With no ParamsEncoder the query is empty and the URL is used unchanged.
            String query = encode(request, urlParams);
            if (query != null && !query.isEmpty()) {
                // Joins with & when the URL already has a query. For example, a?x=1 plus b=2
                // becomes a?x=1&b=2.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            // Any other method value keeps HttpURLConnection's default, GET.
            if (request.method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Uses the same encoder as the query. A missing encoder or empty params send an
                // empty body.
                String body = encode(request, request.params);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sends the request if it hasn't been sent yet and waits for the status line, bounded
            // by the timeouts.
            int code = connection.getResponseCode();
            // Non-2xx statuses, including redirects that were not followed, return null just as
            // network errors do, so callers get no status code.
            if (code < 200 || code >= 300) {
                Log2.warn("Http " + code + " " + request.url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response headers name.
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            Log2.warn("Http error " + request.url + " " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns an empty string, not null, for missing params or a missing encoder, so callers test
     * only for emptiness.
     */
    private String encode(HttpRequest request, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        return request.paramsEncoder == null ? "" : request.paramsEncoder.encode(params);
    }
}
