/*
 * A NetworkTask that sets the password. The constructor passes the sending text to the base class,
 * requestAuthCode calls ApiClient.setPassword with the current account and the stored values, and
 * onSuccess2 shows a toast and finishes the activity.
 */
package com.evdavan.sdk.ui.setting.authcode;

import android.app.Activity;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.NetworkTask;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

/**
 * Sets the password with the code sent to the account; on success the screen closes.
 */
public class SetPasswordTask extends NetworkTask {

    private final Activity activity;
    private final String account;
    private final String code;
    private final String password;
    private final int type;

    public SetPasswordTask(Activity activity, String account, String code, String password, int type) {
        super(activity, ResourceUtil.getString(activity, "lib_sending"));
        this.activity = activity;
        this.account = account;
        this.code = code;
        this.password = password;
        this.type = type;
    }

    @Override
    protected ApiResult<?> requestAuthCode(Object... params) {
        // The current account is looked up when the request runs, not when the task is built.
        return new ApiClient(activity).setPassword(AccountManager.getInstance().getCurrentAccount(activity),
                account, code, password, type);
    }

    @Override
    protected void onSuccess2(ApiResult<?> result) {
        ToastUtil2.show(activity, ResourceUtil.getString(activity, "lib_password_set_success"));
        // Finishing the activity closes every screen it hosts, not only the password screen.
        activity.finish();
    }
}
