/*
 * Image share that also carries a topic id, which withTopicId stores in the inherited mTopicId.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;

/**
 * 哔哩哔哩带话题的图片分享
 */
public class ImageBiliTopicBuilder extends ImageBuilder {

    public ImageBiliTopicBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        // Must follow the super call, because it replaces the IMAGE type that ImageBuilder's
        // constructor set.
        mContentType = IMAGETOPICID;
    }

    public ImageBiliTopicBuilder withTopicId(String topicId) {
        mTopicId = topicId;
        return this;
    }
}
