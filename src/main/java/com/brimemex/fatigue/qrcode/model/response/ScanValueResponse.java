/*
 * Reply carrying one scanned QR value; it is also used as the bind-login reply type.
 */
package com.brimemex.fatigue.qrcode.model.response;

import com.brimemex.fatigue.bean.BaseResponse;

public class ScanValueResponse extends BaseResponse<ScanValueResponse.Data> {

    public static class Data {
        private String qrValue;

        public String getQrValue() {
            return qrValue;
        }
    }
}
