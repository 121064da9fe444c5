/*
 * A process-wide singleton built lazily with double-checked locking on a volatile field. Memory
 * and preferences are written by separate methods: saveAccount only persists and updateAccount
 * only changes memory, so a caller that wants both must call both. getAccount reads the
 * preferences only while memory is empty, and removeAccount clears both stores.
 */
package com.evdavan.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdavan.sdk.bean.Account;
import com.google.gson.Gson;

/**
 * Keeps the current account twice: in memory for this process, and as JSON in the preferences so
 * the last login survives a restart.
 */
public class AccountStorage {

    private static final String PREFS = "evdavan_account";
    private static final String KEY_ACCOUNT = "current_account";

    private static volatile AccountStorage instance;

    private Account account;

    private AccountStorage() {
    }

    public static AccountStorage getInstance() {
        if (instance == null) {
            synchronized (AccountStorage.class) {
                if (instance == null) {
                    instance = new AccountStorage();
                }
            }
        }
        return instance;
    }

    public void saveAccount(Context context, Account account) {
        prefs(context).edit().putString(KEY_ACCOUNT, new Gson().toJson(account)).apply();
    }

    public void updateAccount(Account account) {
        this.account = account;
    }

    /** The account in memory, else the one saved last; null when nobody is signed in. */
    public Account getAccount(Context context) {
        if (account == null) {
            String json = prefs(context).getString(KEY_ACCOUNT, null);
            // Runs only while memory is empty; once a stored account has been read, the cached
            // value answers later calls, even if saveAccount changes the preferences afterwards.
            account = json == null ? null : new Gson().fromJson(json, Account.class);
        }
        return account;
    }

    public void removeAccount(Context context) {
        account = null;
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
