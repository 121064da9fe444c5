/*
 * Sends a nickname change through RequestManager. On code 0 it writes the nick into the given
 * Account, stores it through AccountStorage and then tells the listener 0. On any other code the
 * listener gets that code, after RequestManager's toast. The caller's Account object is changed in
 * place.
 */
package com.evdavan.sdk.ui.setting.authcode;

import android.content.Context;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * Changes the account's nickname; the listener hears 0 once the server took it and the stored
 * account has it, else the server's code.
 */
public class UpdateNickTask {

    private final Context context;

    public UpdateNickTask(Context context) {
        this.context = context;
    }

    public void updateNick(final Account account, final String nick, boolean showLoading,
            final EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        RequestManager.getInstance().request(context, new RequestDialogBuilder.Builder()
                .setLoadingText(showLoading ? ResourceUtil.getString(context, "lib_sending") : null)
                .setRequest(new RequestManager.Request<Void>() {
                    @Override
                    public ApiResult<Void> execute() {
                        return new ApiClient(context).updateNick(account, nick);
                    }
                })
                .setCallback(new RequestManager.Callback<Void>() {
                    @Override
                    public void onSuccess(ApiResult<Void> result) {
                        // The object changes only after the server accepted the nick, so a failed
                        // request leaves both the object and the stored nick as they were.
                        account.setNick(nick);
                        AccountStorage.getInstance().saveAccount(context, account);
                        AccountStorage.getInstance().updateAccount(account);
                        // The listener is optional; a null listener is skipped after the account
                        // has already been stored.
                        if (listener != null) {
                            listener.onComplete(0);
                        }
                    }

                    @Override
                    public void onFailure(ApiResult<Void> result) {
                        if (listener != null) {
                            listener.onComplete(result.getCode());
                        }
                    }
                }).build());
    }
}
