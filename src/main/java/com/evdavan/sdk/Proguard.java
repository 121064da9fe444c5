package com.evdavan.sdk;

/**
 * Marks the public entry classes whose names must survive obfuscation.
 */
public interface Proguard {
}
