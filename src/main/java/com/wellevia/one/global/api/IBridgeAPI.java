/*
 * Declares one query that reports whether the mainland API is in use.
 */
package com.wellevia.one.global.api;

public interface IBridgeAPI {
    boolean isMainlandAPI();
}
