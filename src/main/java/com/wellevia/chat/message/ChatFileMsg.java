/*
 * File body bean with local path, name, byte size and download id.
 */
package com.wellevia.chat.message;

/**
 * File body; uuid is the id to download it by.
 */
public class ChatFileMsg {
    private String path;
    private String fileName;
    private String uuid;
    private long size;
}
