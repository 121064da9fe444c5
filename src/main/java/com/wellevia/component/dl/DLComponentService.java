/*
 * Receives the service intent that DeeplinkHandler starts and rebuilds a DLComponentEvent from its
 * host, path and query extras. It then passes the event to onDeeplinkReceived, which does nothing
 * here and can be overridden by a subclass.
 */
package com.wellevia.component.dl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wellevia.component.dl.core.DLComponentEvent;

public class DLComponentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            String host = intent.getStringExtra("host");
            String path = intent.getStringExtra("path");
            String queryData = intent.getStringExtra("query");
            final DLComponentEvent event = new DLComponentEvent(host, path, queryData);
            onDeeplinkReceived(event);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDeeplinkReceived(DLComponentEvent event) {

    }
}
