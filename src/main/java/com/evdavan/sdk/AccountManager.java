/*
 * The account itself is not held here: getCurrentAccount reads AccountStorage on every call. The
 * bind listener and passport account live only in this object's memory, so they are lost with the
 * process. logout removes the stored account and clears the passport account but leaves the
 * listener set.
 */
package com.evdavan.sdk;

import android.content.Context;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.manager.AccountStorage;

/**
 * The signed-in account and the state that screens share about it.
 */
public class AccountManager {

    /**
     * volatile so a thread passing the unsynchronised first check never sees a partly constructed
     * instance.
     */
    private static volatile AccountManager instance;

    private EvdavanPlatform.OnBindWmPassportListener bindWmPassportListener;

    private String wmPassportAccount;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public Account getCurrentAccount(Context context) {
        return AccountStorage.getInstance().getAccount(context);
    }

    public void logout(Context context) {
        AccountStorage.getInstance().removeAccount(context);
        // The bind listener is left set.
        wmPassportAccount = null;
    }

    public EvdavanPlatform.OnBindWmPassportListener getBindWmPassportListener() {
        return bindWmPassportListener;
    }

    public void setBindWmPassportListener(EvdavanPlatform.OnBindWmPassportListener listener) {
        bindWmPassportListener = listener;
    }

    public String getWmPassportAccount() {
        return wmPassportAccount;
    }

    public void setWmPassportAccount(String wmPassportAccount) {
        this.wmPassportAccount = wmPassportAccount;
    }
}
