// Stand-in for the TapTap analytics event context (not served by any registry): the session and its event counter.
package com.taptap.sdk.db;

import java.util.concurrent.atomic.AtomicLong;

public class EventContext {
    private final String sessionId;
    private final AtomicLong eventIndex = new AtomicLong();

    public EventContext(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AtomicLong getEventIndex() {
        return eventIndex;
    }
}
