/*
 * OkHttp interceptor that logs each request's URL, connection and headers. It then logs the
 * response with its elapsed time and returns the response unchanged.
 */
package com.wellevia.android.library.crashsdk.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.utils.MessageUtils2;

import java.io.IOException;

public final class LoggingInterceptor implements Interceptor {

    public static Logger2 logger = Logger2.getLogger("CrashSDK.NetCoreAPI");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Timing uses nanoTime. 2,500,000 ns divided by 1e6 is printed as "2.5ms". If proceed
        // throws, the exception propagates and no response line is logged.
        long startTime = System.nanoTime();
        logger.debug("NET-REQUEST:" + MessageUtils2.formatString("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        logger.debug("NET-RESPONSE:" + response + "\n" + MessageUtils2.formatString("Received response for %s in %.1fms%n%s", response.request().url(), (endTime - startTime) / 1e6d, response.headers()));
        return response;
    }

}
