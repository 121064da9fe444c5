/*
 * Lets a download be cancelled by identifier both before and after its network call exists. cancel
 * marks the identifier and cancels any registered call, and isCancelled reports the mark. remove
 * must run when the task ends so that neither collection keeps the identifier.
 */
package com.wellevia.cos.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * Running downloads by unique identifier, their calls, and those that were cancelled.
 */
public class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();
    private final Map<String, Call<?>> calls = new HashMap<>();
    private final Set<String> cancelled = new HashSet<>();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A task starts: an earlier cancel of the same identifier no longer counts.
     */
    public synchronized void register(String id) {
        cancelled.remove(id);
    }

    public synchronized void register(String id, Call<?> call) {
        calls.put(id, call);
    }

    public synchronized void remove(String id) {
        calls.remove(id);
        cancelled.remove(id);
    }

    public synchronized boolean isCancelled(String id) {
        return cancelled.contains(id);
    }

    public synchronized void cancel(String id) {
        // The mark is kept even when no call is registered yet, so a cancel that arrives first is
        // still seen until register(id) clears it.
        cancelled.add(id);
        Call<?> call = calls.remove(id);
        if (call != null) {
            call.cancel();
        }
    }
}
