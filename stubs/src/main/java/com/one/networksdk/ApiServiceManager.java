// Stand-in for the maker's network SDK (com.one.networksdk), which can't be had: one real Retrofit over a real
// OkHttp client with Gson. Every service method names its own full URL, so the base URL is a placeholder. A
// ProgressListener given as a request tag is told how much of the request body (uploads) or of the response
// body (downloads) has gone through.
package com.one.networksdk;

import com.one.networksdk.progress.ProgressListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ApiServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            ProgressListener listener = request.tag(ProgressListener.class);
            if (listener == null) {
                return chain.proceed(request);
            }
            if (request.body() != null) {
                return chain.proceed(request.newBuilder()
                        .method(request.method(), new CountingRequestBody(request.body(), listener)).build());
            }
            Response response = chain.proceed(request);
            if (response.body() == null) {
                return response;
            }
            return response.newBuilder().body(new CountingResponseBody(response.body(), listener)).build();
        }).build();
        retrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static ApiServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T obtainService(Class<T> service) {
        return (T) services.computeIfAbsent(service, retrofit::create);
    }

    private static class CountingRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        CountingRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    private static class CountingResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        CountingResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    if (count != -1) {
                        read += count;
                        listener.onProgress(read, body.contentLength());
                    }
                    return count;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
