/*
 * Stand-in for the Bilibili dynamic share SDK's app credentials and topic.
 */
package com.bilibili.bplus.followingshare.api.entity;

public class AppInfo {
    public final String clientId;
    public final String clientSecret;
    public final String topicId;

    public AppInfo(String clientId, String clientSecret) {
        this(clientId, clientSecret, null);
    }

    public AppInfo(String clientId, String clientSecret, String topicId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.topicId = topicId;
    }
}
