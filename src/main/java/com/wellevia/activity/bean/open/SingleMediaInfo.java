/*
 * Read-only result of a single pick, delivered through IOpenAlbumSingleCallback.onSuccess; the
 * constructor sets both fields.
 */
package com.wellevia.activity.bean.open;

/**
 * A picked image: its path and bytes.
 */
public class SingleMediaInfo {
    private String path;
    private byte[] data;

    public SingleMediaInfo(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }
}
