/*
 * An eager singleton reached through a(): a(u) replaces the stored info and c() returns the latest
 * one, with no locking between threads.
 */
package com.evdavan.sdk;

import com.evdavan.sdk.bean.u;

/**
 * Holds the platform info (bean u) once the platform has it; c() is null before that.
 */
public class c {

    private static final c INSTANCE = new c();

    private u platformInfo;

    public static c a() {
        return INSTANCE;
    }

    public void a(u platformInfo) {
        this.platformInfo = platformInfo;
    }

    public u c() {
        return platformInfo;
    }
}
