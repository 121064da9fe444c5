/*
 * Lets a provider be written with execute() instead of request(); the queue and its dispatch are
 * inherited from RequestQueue2 unchanged.
 */
package com.evdavan.pay.net;

import com.evdavan.pay.bean.ApiResponse;

/**
 * RequestQueue2 under the names the scan-login poll uses: its provider's method is execute().
 */
public class RequestExecutor extends RequestQueue2 {

    public interface RequestProvider extends RequestQueue2.RequestProvider {
        ApiResponse execute();

        /**
         * The default forwards, so when RequestQueue2 calls request() the provider's execute()
         * runs.
         */
        @Override
        default ApiResponse request() {
            return execute();
        }
    }

    public static class ResponseHandler<T> extends RequestQueue2.ResponseHandler<T> {
    }
}
