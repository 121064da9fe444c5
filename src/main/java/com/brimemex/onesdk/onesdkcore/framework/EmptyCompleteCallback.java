/*
 * No-op completion callback that wrapCallback substitutes when a caller passes null, so channel
 * code can call onComplete without a null check.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

class EmptyCompleteCallback implements IOneSDKAPICallback.ICompleteCallback {
    final OneSDKCoreManager manager;
    EmptyCompleteCallback(OneSDKCoreManager manager){
        this.manager = manager;
    }

    @Override
    public void onComplete() {
    }
}
