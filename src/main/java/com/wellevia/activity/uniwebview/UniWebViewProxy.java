/*
 * Reaches into the UniWebView library by reflection to find a live web view and its client, hand
 * them to ActivitySDK, and hide a UniWebView by name. getUniWebView reads the private containers
 * map of ContainerManager, takes its first key and looks that container up through the library's
 * companion instance. getUniWebViewClient then reads the private _webClient field, and
 * bindUniWebViewToBridge runs both steps on the main thread. Every reflective step sits inside
 * try/catch, so failures only log and leave results null.
 */
package com.wellevia.activity.uniwebview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.onevcat.uniwebview.ContainerManager;
import com.onevcat.uniwebview.UniWebView;
import com.onevcat.uniwebview.UniWebViewClient;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.utils.ClassLoaderUtil;
import com.wellevia.activity.utils.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public class UniWebViewProxy {

    /**
     * Holder class initialised on the first getInstance call, giving one lazily created instance
     * guarded by the JVM's class-initialisation locking.
     */
    private static abstract class SingletonHolder {
        private static final UniWebViewProxy instance = new UniWebViewProxy();
    }

    public static UniWebViewProxy getInstance() {
        return SingletonHolder.instance;

    }


    /**
     * Returns null on any reflection failure or missing entry. When the map holds several
     * containers, the one chosen depends on HashMap iteration order, not on creation order.
     */
    private UniWebView getUniWebView() {
        UniWebView uniWebView = null;
        try {
            Class clz = ClassLoaderUtil.loadClass("com.onevcat.uniwebview.ContainerManager");
            Logger.d("getUniWebView clz" + clz);

            Constructor constructor = clz.getConstructor(new Class[]{});
            // This new object serves only as the receiver passed to instanceField.get below.
            ContainerManager containerManager = (ContainerManager) constructor.newInstance(new Object[]{});

            Field instanceField = clz.getDeclaredField("instance");
            instanceField.setAccessible(true);
            ContainerManager instance = (ContainerManager) instanceField.get(containerManager);
            Field field = clz.getDeclaredField("containers");
            field.setAccessible(true);
            Logger.d("getUniWebView f: " + field.getName());
            HashMap<String, ?> hashMap = (HashMap<String, ?>) field.get(instance);
            Logger.d("getUniWebView hashMap: " + hashMap.size());
            String webName = null;
            Iterator<String> iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                webName = iterator.next();
                Logger.d("getUniWebView name: " + webName);
                break;
            }
            uniWebView = ContainerManager.Companion.getInstance().getUniWebViewContainer(webName).getWebView();
            Logger.d("getUniWebView uniWebView: " + uniWebView.getName());
        } catch (Exception e) {
            Logger.e("getUniWebView Exception e = " + e.getMessage());
        }
        return uniWebView;
    }

    /**
     * Returns null when given null or when _webClient cannot be read, so the client may be null
     * while the web view is not.
     */
    private UniWebViewClient getUniWebViewClient(UniWebView uniWebView) {
        UniWebViewClient uniWebViewClient = null;
        if (uniWebView != null) {
            try {
                Class uniWebViewClz = ClassLoaderUtil.loadClass("com.onevcat.uniwebview.UniWebView");
                Logger.d("getUniWebViewClient clz " + uniWebViewClz);
                Field field = uniWebViewClz.getDeclaredField("_webClient");
                field.setAccessible(true);
                uniWebViewClient = (UniWebViewClient) field.get(uniWebView);
                Logger.d("getUniWebViewClient uniWebViewClient " + uniWebViewClient.toString());
            } catch (Exception e) {
                Logger.e("getUniWebViewClient Exception e = " + e.getMessage());
            }
        }
        return uniWebViewClient;
    }

    /**
     * Posts to the main looper, so the lookup runs after this method returns and on the UI thread.
     * A null client is still passed along with a found web view.
     */
    public void bindUniWebViewToBridge() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    UniWebView uniWebView = getUniWebView();
                    UniWebViewClient uniWebViewClient = getUniWebViewClient(uniWebView);
                    if (uniWebView != null) {
                        ActivitySDK.getInstance().setUniWebView(uniWebView, uniWebViewClient);
                    } else {
                        Logger.d("bindUniWebViewToBridge uniWebView is null!");
                    }
                } catch (Exception e) {
                    Logger.e("bindUniWebViewToBridge Exception e = " + e.getMessage());
                }
            }
        });

    }

    /**
     * Reads the name field of the given WebView, which must be a UniWebView instance for the
     * reflective get to work. It stops early when the class is missing or the name is empty, then
     * calls the library's hide with that name and fixed arguments.
     */
    public void closeUniWebView(WebView webView) {
        Logger.d("closeUniWebView  webView: " + webView);
        try {
            Class uniWebViewClz = ClassLoaderUtil.loadClass("com.onevcat.uniwebview.UniWebView");

            Logger.d("closeUniWebView uniWebViewClz: " + uniWebViewClz);
            if (uniWebViewClz == null) {
                return;
            }
            String uniWebName = null;
            Field declaredField = uniWebViewClz.getDeclaredField("name");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                uniWebName = (String) declaredField.get(webView);
                Logger.d("closeUniWebView UniWebView name: " + uniWebName);
                if (TextUtils.isEmpty(uniWebName)) {
                    return;
                }
            }

            Class uniInterfaceClz = ClassLoaderUtil.loadClass("com.onevcat.uniwebview.UniWebViewInterface");
            Logger.d("closeUniWebView uniInterfaceClz: " + uniInterfaceClz);
            if (uniInterfaceClz != null) {
                Method methodHide = uniInterfaceClz.getMethod("hide", new Class[]{
                        String.class, boolean.class, int.class, float.class, String.class});

                // invoke with a null receiver needs hide to be static; the boxed Boolean, Integer
                // and Float are unboxed to match the declared boolean, int and float parameters.
                methodHide.invoke(null, new Object[]{uniWebName, Boolean.FALSE, 0, 200.0F, "name"});
            }
        } catch (Exception e) {
            Logger.e("closeUniWebView Exception e = " + e.getMessage());
        }
    }

}
