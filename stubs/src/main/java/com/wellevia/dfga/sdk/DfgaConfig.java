// Stand-in for the maker's Dfga analytics SDK (not served by any registry): the settings of one reporting task.
package com.wellevia.dfga.sdk;

public class DfgaConfig {
    final boolean debugMode;
    final int taskId;
    final int appId;
    final int channelId;
    final String taskVersion;
    final AccessType accessType;
    final int oneAppId;
    final String platform;
    final int mediaId;
    final IDfgaCommonCallback<String> onGetUUID;

    private DfgaConfig(Builder b) {
        debugMode = b.debugMode;
        taskId = b.taskId;
        appId = b.appId;
        channelId = b.channelId;
        taskVersion = b.taskVersion;
        accessType = b.accessType;
        oneAppId = b.oneAppId;
        platform = b.platform;
        mediaId = b.mediaId;
        onGetUUID = b.onGetUUID;
    }

    public static class Builder {
        private boolean debugMode;
        private int taskId;
        private int appId;
        private int channelId;
        private String taskVersion;
        private AccessType accessType;
        private int oneAppId;
        private String platform;
        private int mediaId;
        private IDfgaCommonCallback<String> onGetUUID;

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setTaskVersion(String taskVersion) {
            this.taskVersion = taskVersion;
            return this;
        }

        public Builder setAccessType(AccessType accessType) {
            this.accessType = accessType;
            return this;
        }

        public Builder setOneAppId(int oneAppId) {
            this.oneAppId = oneAppId;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setOnGetUUID(IDfgaCommonCallback<String> onGetUUID) {
            this.onGetUUID = onGetUUID;
            return this;
        }

        public DfgaConfig build() {
            return new DfgaConfig(this);
        }
    }
}
