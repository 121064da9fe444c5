/*
 * Result set in the constructor; its fields are public, so they can still be overwritten later.
 */
package com.wellevia.activity.record;

/**
 * A finished screen recording, as the engine reads it (JSON).
 */
public class RecordScreenResult {
    public String filePath;
    public long duration;

    public RecordScreenResult(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }
}
