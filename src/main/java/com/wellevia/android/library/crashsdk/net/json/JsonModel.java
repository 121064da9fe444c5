package com.wellevia.android.library.crashsdk.net.json;

/**
 * A part of a request body. Its fields are signed with those of the body that holds it.
 */
public interface JsonModel {
}
