/*
 * Copies a purchase field by field into a new OneSDKOrderParams, so a purchase can go through the
 * pay path.
 */
package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;

/**
 * Turns a purchase into the order params that pay takes.
 */
public final class Purchase2PayParams {

    /**
     * Null for a null purchase.
     */
    public static OneSDKOrderParams convert(OneSDKPurchaseInfo purchaseInfo) {
        if (purchaseInfo == null) {
            return null;
        }
        OneSDKOrderParams orderParams = new OneSDKOrderParams();
        // The order id becomes the order number, the game server id and name become the server id
        // and name, and the product price becomes the price. The other fields keep their names.
        orderParams.setOrderNum(purchaseInfo.getOrderId());
        orderParams.setProductId(purchaseInfo.getProductId());
        orderParams.setProductName(purchaseInfo.getProductName());
        orderParams.setProductCount(purchaseInfo.getProductCount());
        orderParams.setRoleId(purchaseInfo.getRoleId());
        orderParams.setRoleName(purchaseInfo.getRoleName());
        orderParams.setServerId(purchaseInfo.getGameServerId());
        orderParams.setServerName(purchaseInfo.getGameServerName());
        orderParams.setPrice(purchaseInfo.getProductPrice());
        orderParams.setExt(purchaseInfo.getExt());
        return orderParams;
    }
}
