/*
 * Carries one order's fields, fixed in the constructor and returned by the init hooks that
 * BaseOrderParams calls. The simulator-login payment fields are set separately through setters and
 * are written into the extra params only after setSimulatorLogin(true).
 */
package com.brimemex.onesdk.onesdkcommon.onesdkparams;

import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

import java.util.HashMap;

/**
 * 描述：通用订单参数
 */
public class CommonOrderParams extends BaseOrderParams {

    private String mOrderNum;
    private int mPrice;
    private int mServerId;
    private String mProductid;
    private String mProductName;
    private String mExt;
    /**
     * Defaults to false, so the simulator payment keys are left out unless the setter is called.
     */
    private boolean isSimulatorLogin;

    /**
     * These three are read only by initExtraParams.
     */
    private String roleId;
    private String channelToken;
    private String realPlatformId;

    /**
     * Values are stored as given with no checks, so null strings pass through to the init hooks.
     */
    public CommonOrderParams(String mOrderNum, int mPrice, int mServerId, String mProductid, String mProductName, String mExt) {
        this.mOrderNum = mOrderNum;
        this.mPrice = mPrice;
        this.mServerId = mServerId;
        this.mProductid = mProductid;
        this.mProductName = mProductName;
        this.mExt = mExt;
    }

    @Override
    public String initOrderNum() {
        return mOrderNum;
    }

    @Override
    public int initPrice() {
        return mPrice;
    }

    @Override
    public int initServerId() {
        return mServerId;
    }

    @Override
    public String initProductId() {
        return mProductid;
    }

    @Override
    public String initProductName() {
        return mProductName;
    }


    @Override
    public String initExtraGame() {
        return mExt;
    }

    public void setSimulatorLogin(boolean simulatorLogin) {
        isSimulatorLogin = simulatorLogin;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setRealPlatformId(String realPlatformId) {
        this.realPlatformId = realPlatformId;
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> params) {
        // The four extra keys are only added for simulator login. In that case evdavanPurchaseToken
        // is always empty. Any setter that was not called leaves its key mapped to null.
        if (isSimulatorLogin) {
            /**
             * 模拟登录支付所需参数
             */
            params.put("evdavanPurchaseToken", "");
            params.put("roleId", roleId);
            params.put("channelToken", channelToken);
            params.put("realPlatformId", realPlatformId);
        }
        // The same map passed in is filled and returned, not a copy.
        return params;
    }

}
