/*
 * Stand-in for the Bilibili dynamic share SDK's request: the text and the local images of a post.
 */
package com.bilibili.bplus.followingshare.api.entity;

public class MediaRequest {
    public final String inputContent;
    public final String[] localImages;

    private MediaRequest(Builder builder) {
        inputContent = builder.inputContent;
        localImages = builder.localImages;
    }

    public static class Builder {
        private String inputContent = "";
        private String[] localImages = new String[0];

        public Builder setInputContent(String inputContent) {
            this.inputContent = inputContent;
            return this;
        }

        public Builder setLocalImages(String[] localImages) {
            this.localImages = localImages;
            return this;
        }

        public MediaRequest build() {
            return new MediaRequest(this);
        }
    }
}
