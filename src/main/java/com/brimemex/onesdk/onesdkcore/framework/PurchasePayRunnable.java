/*
 * Turns a purchase description into full order params on the UI thread and sends them through the
 * regular pay path. It fills the fields that a purchase does not carry with fixed values or with
 * values from the current role info.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.gameActivity;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.roleInfo;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.param.Purchase2PayParams;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;

class PurchasePayRunnable implements Runnable {

    final OneSDKCoreManager manager;
    final OneSDKPurchaseInfo purchaseInfo;
    final IOneSDKAPICallback.IPayCallback payCallback;

    PurchasePayRunnable(OneSDKCoreManager manager, OneSDKPurchaseInfo purchaseInfo,
                        IOneSDKAPICallback.IPayCallback payCallback) {
        this.manager = manager;
        this.purchaseInfo = purchaseInfo;
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        // Only init and login are checked here; the PAY throttle is applied later by PayRunnable.
        if (manager.checkInitialized() && manager.checkLoggedIn()) {
            OneSDKOrderParams orderParams = Purchase2PayParams.convert(purchaseInfo);
            if (orderParams != null) {
                // Fixed defaults: an exchange rate of 1, a balance of "0", and empty party,
                // company and currency names.
                orderParams.setExchangeRate(1);
                orderParams.setBalance("0");
                // VIP level and level come from the current role info, or "0" when no role has
                // been reported since login or exit-server.
                orderParams.setVip(roleInfo == null ? "0" : roleInfo.getVip());
                orderParams.setLv(roleInfo == null ? "0" : roleInfo.getLevel());
                orderParams.setPartyName("");
                orderParams.setCompany("");
                orderParams.setCurrencyName("");
                orderParams.setProductDesc(orderParams.getProductName());
                orderParams.setAppName(AppNameUtil.getAppName(gameActivity));
            }
            // Called even when convert returns null; the null then reaches doPay, which rejects it
            // with SdkStateException.
            manager.pay(orderParams, payCallback);
        }
    }

}
