/*
 * Reply for the QR check request: whether the scanned code is a login code, plus a token.
 */
package com.brimemex.fatigue.qrcode.model.response;

import com.brimemex.fatigue.bean.BaseResponse;

public class ScanLoginResponse extends BaseResponse<ScanLoginResponse.Data> {

    public static class Data {
        private boolean isLoginQrCode;
        private String token;

        public boolean isLoginQrCode() {
            return isLoginQrCode;
        }

        public String getToken() {
            return token;
        }
    }
}
