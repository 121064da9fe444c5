/*
 * Per-type rule with getters only, so any values other than the defaults set here come from
 * deserialization.
 */
package com.wellevia.cos.config;

/**
 * The COS server's rule for one api type and business folder. A fresh RuleConfig is the global one: its size
 * limits are the defaults, and its empty serverEnv means the init config's base URL.
 */
public class RuleConfig {
    private int isSpam;
    /**
     * The upload switch starts at 1 and isSpam at 0. UploadResult carries this switch as its
     * isUpload.
     */
    private int isUpload = 1;
    private String spamPicture;
    private String defaultPicture;
    private String cndHost;
    private String cutRule;
    private String region;
    private String bucket;
    private String uploadHost;
    /**
     * The long literal keeps the product in long: 100 × 1024 × 1024 = 104,857,600. The image limit
     * works out to 20,971,520 and the video limit to 524,288,000.
     */
    private long maxFileSize = 100L * 1024 * 1024;
    private long maxImageSize = 20L * 1024 * 1024;
    private long maxVideoSize = 500L * 1024 * 1024;
    private String serverEnv = "";

    public int getIsSpam() {
        return isSpam;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getSpamPicture() {
        return spamPicture;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }

    public String getCndHost() {
        return cndHost;
    }

    public String getCutRule() {
        return cutRule;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public long getMaxImageSize() {
        return maxImageSize;
    }

    public long getMaxVideoSize() {
        return maxVideoSize;
    }

    public String getServerEnv() {
        return serverEnv;
    }
}
