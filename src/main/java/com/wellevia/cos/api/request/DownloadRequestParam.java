/*
 * Download-side request param: the base request fields plus picture, cut-rule and bucket access
 * settings.
 */
package com.wellevia.cos.api.request;

/**
 * bucketAcl 1 marks a bucket whose objects need COSuniqueID or, with a signResult, COSuniqueAuth.
 */
public class DownloadRequestParam extends BaseRequestParam {
    /**
     * spamPicture, defaultPicture and cutRule have the same names as fields of RuleConfig, but
     * nothing here fills them from a rule.
     */
    private String spamPicture;
    private String defaultPicture;
    private String cutRule;
    /**
     * An unset bucketAcl is 0, not the 1 that the class comment describes.
     */
    private int bucketAcl;

    public String getSpamPicture() {
        return spamPicture;
    }

    public void setSpamPicture(String spamPicture) {
        this.spamPicture = spamPicture;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    public String getCutRule() {
        return cutRule;
    }

    public void setCutRule(String cutRule) {
        this.cutRule = cutRule;
    }

    public int getBucketAcl() {
        return bucketAcl;
    }

    public void setBucketAcl(int bucketAcl) {
        this.bucketAcl = bucketAcl;
    }
}
