/*
 * Exposes one yes-or-no check, isMainlandAPI, and nothing else.
 */
package com.wellevia.one.global.api;

public interface MainlandApi {
    boolean isMainlandAPI();
}
