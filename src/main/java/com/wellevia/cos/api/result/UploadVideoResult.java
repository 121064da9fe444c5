/*
 * Video upload outcome: the fields of UploadResult plus a videoCover string, set with the others
 * at construction.
 */
package com.wellevia.cos.api.result;

public class UploadVideoResult extends UploadResult {
    public String videoCover;

    public UploadVideoResult(String accessUrl, int isUpload, String videoCover) {
        super(accessUrl, isUpload);
        this.videoCover = videoCover;
    }
}
