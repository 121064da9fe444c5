/*
 * Holds one process-wide PushClient proxy. ProxyFactory builds a proxy by type, setProxy stores
 * it, and getProxy hands it out or throws PushException until one is set.
 */
package com.wellevia.push.dispatch;

import com.wellevia.push.exception.PushException;

public class SupportClientProxyManager {

    private PushClient proxy;

    private static class ProxyManagerHolder {
        private static SupportClientProxyManager  instance = new SupportClientProxyManager();
    }

    public static SupportClientProxyManager getInstance() {
        return SupportClientProxyManager.ProxyManagerHolder.instance;
    }

    public void setProxy(PushClient proxy) {
        this.proxy = proxy;
    }

    /**
     * Does not store the result; pass it to setProxy so that getProxy can return it.
     */
    public PushClient createProxy(int type) {

        return ProxyFactory.create(type);
    }

    public PushClient getProxy() throws PushException {
        if(proxy != null) {
            return proxy;
        } else {
            throw new PushException("Support Client Proxy not be initialized");
        }
    }

}
