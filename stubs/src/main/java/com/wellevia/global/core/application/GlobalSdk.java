// Stand-in for the Global SDK's application start (the maker's SDK is not served by any registry): it keeps the
// application it was started with.
package com.wellevia.global.core.application;

import android.app.Application;

public class GlobalSdk {
    private static Application application;

    public static synchronized void init(Application app) {
        if (app != null) {
            application = app;
        }
    }
}
