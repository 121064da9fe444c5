/*
 * Immutable pair of an event type id and its content string, both fixed in the constructor and
 * read only through getters.
 */
package com.sdk.mxsdk.bean;

/**
 * A group, channel or session event: its type id and JSON content.
 */
public class MXEvent {
    private int eventType;

    private String eventContent;

    public MXEvent(int eventType, String eventContent) {
        this.eventType = eventType;
        this.eventContent = eventContent;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventContent() {
        return eventContent;
    }
}
