/*
 * Plain public-field holder that is filled for getFileInfo's CosEncodeCallBack.
 */
package com.wellevia.cos.api.request;

/**
 * A file's md5 (hex), its length, and its content in Base64 or the path it was read from.
 */
public class EncodeResult {
    public String md5;
    public long length;
    public String content;
    public String path;
}
