package com.wellevia.one.global;

public final class R {

    private R() {
    }
}
