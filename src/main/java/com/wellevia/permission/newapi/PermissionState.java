/*
 * Holds the pending requests of one Activity under a key, plus two flags set from outside: done
 * once a result has been delivered, and running while the queue is being worked. f either starts
 * PermissionSupportActivity with the key as an extra or, when the queue is empty, clears running
 * and has PermissionUtil remove the state.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The queue of PermissionRequests of one requesting Activity. Requests run one after another, each
 * in its own PermissionSupportActivity.
 */
class PermissionState {

    private final String key;
    private final Activity activity;
    private final Queue<PermissionRequest> requests = new LinkedList<>();
    // set when the helper has delivered the current request's result
    private boolean done;
    // set while requests of this state are being run
    private boolean running;

    PermissionState(String key, Activity activity) {
        this.key = key;
        this.activity = activity;
    }

    Activity a() {
        return activity;
    }

    void a(boolean done) {
        this.done = done;
    }

    void b(boolean running) {
        this.running = running;
    }

    Queue<PermissionRequest> c() {
        return requests;
    }

    boolean d() {
        return done;
    }

    boolean e() {
        return running;
    }

    /**
     * Starts the helper activity for the next queued request. With none left the state is
     * dropped, so the next request of the activity creates a new one.
     */
    void f() {
        if (requests.isEmpty()) {
            running = false;
            PermissionUtil.removeState(key);
            return;
        }
        // f only looks at the queue and never takes a request off it. The key is the only value
        // passed to the started activity.
        Intent intent = new Intent(activity, PermissionSupportActivity.class);
        intent.putExtra("key_for_activity_from", key);
        activity.startActivity(intent);
    }
}
