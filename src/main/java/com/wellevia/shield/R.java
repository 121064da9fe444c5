package com.wellevia.shield;

public final class R {

    private R() {
    }
}
