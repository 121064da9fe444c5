/*
 * Holds the antispam credentials and image business id that DataCheckImpl signs image checks with,
 * as a Gson-mapped object whose JSON field names come from @SerializedName; DataCheckImpl gets it
 * from the check-config endpoint or builds a fallback copy.
 */
package com.wellevia.cos.antispam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCheckConfig {

    @Expose
    @SerializedName("antispamId")
    private String antispamId;

    @Expose
    @SerializedName("antispamKey")
    private String antispamKey;

    /**
     * Has no getter or setter, so within this class it is read only by toString.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("imageBizId")
    private String imageBizId;

    public String getAntispamId() {
        return antispamId;
    }

    public String getAntispamKey() {
        return antispamKey;
    }

    public String getImageBizId() {
        return imageBizId;
    }

    public void setAntispamId(String antispamId) {
        this.antispamId = antispamId;
    }

    public void setAntispamKey(String antispamKey) {
        this.antispamKey = antispamKey;
    }

    public void setImageBizId(String imageBizId) {
        this.imageBizId = imageBizId;
    }

    @Override
    public String toString() {
        return "DataCheckConfig{" +
                "antispamId='" + antispamId + '\'' +
                ", antispamKey='" + antispamKey + '\'' +
                ", type=" + type +
                ", imageBizId='" + imageBizId + '\'' +
                '}';
    }
}
