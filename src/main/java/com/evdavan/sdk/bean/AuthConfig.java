/*
 * A plain Gson target: ApiClient.getAuthConfig parses only the inner Data, whose two lists hold
 * method types; a list stays null when the answer omits it.
 */
package com.evdavan.sdk.bean;

import java.util.List;

/**
 * The verification methods the server offers, in the order to try them.
 * Mobile: 101/103 carrier one-key, 102 QR code. Identity: 201 H5 face contract, 202 cloud face.
 */
public class AuthConfig {

    public Data data;

    public static class Data {
        public List<AuthMethod> mobileAuths;
        public List<AuthMethod> identityAuths;
    }

    public static class AuthMethod {
        public int type;
    }
}
