/*
 * Image body bean filled through JSON. It describes three sizes of one picture, each with its own
 * file name, dimensions and download uuid. Only the original carries a byte size.
 */
package com.wellevia.chat.message;

/**
 * Image body: the original, big and thumbnail images, each with the id to download it by.
 */
public class ChatImageMsg {
    private String path;
    private long originSize;
    private int originImgWidth;
    private int originImgHeight;
    private String originImgFileName;
    private String originImgUuid;
    private String bigImgFileName;
    private String bigImgUuid;
    private int bigImgWidth;
    private int bigImgHeight;
    private String thumbnailFileName;
    private String thumbnailUuid;
    private int thumbnailWidth;
    private int thumbnailHeight;
}
