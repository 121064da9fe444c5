/*
 * Holds the crash SDK's process-wide developer switches; its single enum constant makes them one
 * shared object whose public fields are read and written directly.
 */
package com.wellevia.android.library.crashsdk.open;

/**
 * Developer settings of the crash SDK.
 */
public enum DeveloperAPI {
    INSTANCE;

    /**
     * Keeps the crash files in the app's external files dir instead of its internal one.
     */
    public boolean sExternalPath = false;

    /**
     * When set, the object store is reached at this address (e.g. a local store) instead of the host built from
     * the region that the server names.
     */
    public String sStoreEndpoint;
}
