/*
 * Hands the SDK API objects to the game through an enum singleton. initOneSDKAPI must run first to
 * register the game activity. After that, each getter resolves the implementation class from
 * OneSDKAPIType, calls its static GETINSTANCE and returns the result wrapped in a logging proxy.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.exception.ActivityNotRegisteredException;

import java.lang.reflect.Proxy;

public enum OneSDKManagerAPI implements IProguard {
    INSTANCE;

    private IOneSDKAPI getOneSDKAPI(Class<?> clazz) {
        IOneSDKAPI ret = null;
        try {
            ret = (IOneSDKAPI) Class.forName(clazz.getName()).getDeclaredMethod(
                    "GETINSTANCE").invoke(null);
            // The proxy implements only the interfaces the concrete class declares directly, since
            // getInterfaces omits inherited ones, so the cast in getOneSDKAPIAdvanced relies on
            // that class declaring IOneSDKAPIAdvanced itself.
            ret = (IOneSDKAPI) Proxy.newProxyInstance(ret.getClass().getClassLoader(), ret
                            .getClass().getInterfaces(),
                    new DefaultInvocationHandler(ret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reflection or proxying failed, the singleton is returned without the proxy, so calls
        // still work but go unlogged; null comes back only if this fallback also throws.
        if (ret == null) {
            try {
                if (clazz == OneSDKAPIAdvanced.class) {
                    ret = OneSDKAPIAdvanced.GETINSTANCE();
                } else {
                    ret = DefaultOneSDKAPI.GETINSTANCE();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private IOneSDKAPI oneSDKAPIFactory(OneSDKAPIType t) {
        // Throws unless OneSDKContext reports a registered activity, which initOneSDKAPI sets.
        if (!OneSDKContext.isRegisterActivity()) {
            throw new ActivityNotRegisteredException("initOneSDKAPI's activity is null");
        }
        return getOneSDKAPI(t.getClazz());
    }

    public IOneSDKAPI getOneSDKAPI() {
        return oneSDKAPIFactory(OneSDKAPIType.DefaultAPI);
    }

    @Deprecated
    public IOneSDKAPI getOneSDKAPI(OneSDKAPIType type) {
        return oneSDKAPIFactory(type);
    }

    public IOneSDKAPIAdvanced getOneSDKAPIAdvanced() {
        return (IOneSDKAPIAdvanced) oneSDKAPIFactory(OneSDKAPIType.AdvancedAPI);
    }

    public void initOneSDKAPI(Activity activity) {
        LogUtil.checkDebugFile();
        LogUtil.logGameUsedMethod("initOneSDKAPI");
        OneSDKContext.setGameActivity(activity);
    }
}
