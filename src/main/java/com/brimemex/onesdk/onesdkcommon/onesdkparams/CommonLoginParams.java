/*
 * Holds a channel uid and token set by the caller, returns them through the init hooks of
 * BaseLoginParams, and also adds them to the extra params under "UID" and "platToken".
 */
package com.brimemex.onesdk.onesdkcommon.onesdkparams;

import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;

import java.util.HashMap;

/**
 * 描述：通用登陆参数
 */
public class CommonLoginParams extends BaseLoginParams {

    private String mChannelUid;
    private String mChannelToken;

    @Override
    public String initChannelUid() {
        return mChannelUid;
    }

    public void setChannelUid(String mChannelUid) {
        this.mChannelUid = mChannelUid;
    }

    @Override
    public String initChannelToken() {
        return mChannelToken;
    }

    public void setChannelToken(String mChannelToken) {
        this.mChannelToken = mChannelToken;
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> params) {
        //设置非必填参数
        params.put("UID", getChannelUid());
        // The extras are read through the base-class getters, not directly from the fields.
        params.put("platToken", getChannelToken());
        return params;
    }


}
