/*
 * Public fields filled from ApiClient.getCloudFaceInfo; submitCloudFaceAuth later sends back only
 * orderNo and faceId of the same object.
 */
package com.evdavan.sdk.bean;

/**
 * What the cloud face SDK needs for one verification, as the server signed it.
 */
public class CloudFaceInfo {
    public String faceId;
    public String orderNo;
    public String appId;
    public String nonce;
    public String userId;
    public String sign;
    public String licence;
}
