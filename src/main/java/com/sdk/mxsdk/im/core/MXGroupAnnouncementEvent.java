/*
 * Single callback carrying instance id, group id, announcement text and ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * A group announcement.
 */
public interface MXGroupAnnouncementEvent {
    void OnGroupAnnouncement(int instanceId, String gid, String announcement, Object ctx);
}
