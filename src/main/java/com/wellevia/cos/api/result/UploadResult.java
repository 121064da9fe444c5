/*
 * Upload outcome handed to CosTaskCallBack.onSuccess. The constructor sets the access URL and the
 * upload switch, but not cosXmlResult.
 */
package com.wellevia.cos.api.result;

import com.wellevia.cos.xml.d.b;

public class UploadResult {
    public String accessUrl;
    /** The rule's static upload switch. */
    public int isUpload;
    public b.b_2 cosXmlResult;

    public UploadResult(String accessUrl, int isUpload) {
        this.accessUrl = accessUrl;
        this.isUpload = isUpload;
    }
}
