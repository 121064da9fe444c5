/*
 * Gathers one share's inputs as public fields: text, title, an image given by path, URL or bytes
 * with its size, a page link and Weibo extras.
 */
package com.wellevia.one.global.bean;

/**
 * OneGlobalSDK-分享数据类
 */

public class ShareMixData {

    public String content;

    public String title;

    public String localImagePath;

    public int imageWidth;

    public int imageHeight;

    public String netImageUrl;

    public String webPageUrl;
    /**
     * A byte array representing an image.
     */
    public byte[] imageData;

    public ShareWeiboData shareWeiboData;

    public String topicId;

    public String tapHashIds;

    public String tapGroupLabelId;
}
