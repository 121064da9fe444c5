/*
 * Static checks on HTTP method names. Matching is exact and case-sensitive, so "post" does not
 * count as POST.
 */
package com.wellevia.chat.net;

/**
 * What each HTTP method allows.
 */
public final class HttpMethod {

    public static boolean isPost(String method) {
        return "POST".equals(method);
    }

    public static boolean permitsRequestBody(String method) {
        // Any method other than GET and HEAD, including null, may carry a body.
        return !"GET".equals(method) && !"HEAD".equals(method);
    }
}
