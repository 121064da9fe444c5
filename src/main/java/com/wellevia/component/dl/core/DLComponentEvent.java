/*
 * Immutable holder for a received deeplink's parts, with a readable toString.
 */
package com.wellevia.component.dl.core;

/**
 * One received deeplink: its host, its path and its query as a JSON object string.
 */
public class DLComponentEvent {
    public final String host;
    public final String path;
    public final String query;

    public DLComponentEvent(String host, String path, String query) {
        this.host = host;
        this.path = path;
        this.query = query;
    }

    @Override
    public String toString() {
        // Host and path are quoted, while query is printed bare because it is already JSON text.
        return "DLComponentEvent{host='" + host + "', path='" + path + "', query=" + query + "}";
    }
}
