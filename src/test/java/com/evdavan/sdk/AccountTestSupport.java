/*
 * Helpers shared by the account tests. signIn stores an account parsed from JSON. open launches
 * ActivityAuthCode through its own start method and builds the activity from the recorded intent.
 * idle and waitFor drive the paused main looper. Tests call signIn before open so that the screen
 * finds the account.
 */
package com.evdavan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;


/** Starts the local backend, signs an account in and opens the account screens as the SDK does. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in an account described by JSON fields, as the platform's login keeps it. */
    public static Account signIn(String json) {
        // Gson accepts the short JSON with unquoted keys and single quotes, and fields left out
        // keep their defaults.
        Account account = new Gson().fromJson(json, Account.class);
        // Saved through the context first and then passed to updateAccount, so both stored and
        // in-memory reads see the account.
        AccountStorage.getInstance().saveAccount(context(), account);
        AccountStorage.getInstance().updateAccount(account);
        return account;
    }

    /** Opens the screen in ActivityAuthCode the way ActivityAuthCode.start asks for it. */
    public static ActivityAuthCode open(Class<? extends Fragment> screen, Bundle args) {
        ActivityAuthCode.start(context(), screen, args);
        // Under Robolectric, start only records the intent; getNextStartedActivity removes it, so
        // the next open sees its own intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, and the idle after it runs work the fragment
        // posted.
        ActivityAuthCode activity = Robolectric.buildActivity(ActivityAuthCode.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds. Each sleep frees the test
        // thread so background replies can come in, and idle then runs the callbacks they posted.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the loop, because the last idle may have made the condition
        // true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
