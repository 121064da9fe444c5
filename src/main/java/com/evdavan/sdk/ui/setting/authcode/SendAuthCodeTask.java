/*
 * Checks an account on the server and, depending on the returned code, either sends a verification
 * code to the account's phone or email, or turns the result into a message. On success it opens
 * the password-setting screen. The constructor picks the address and the code type,
 * requestAuthCode runs the network calls, and onSuccess2 passes the chosen values on as bundle
 * arguments.
 */
package com.evdavan.sdk.ui.setting.authcode;

import android.content.Context;
import android.os.Bundle;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.NetworkTask;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.PasswordSetFragment;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.StringUtil;

public class SendAuthCodeTask extends NetworkTask {

    private String accountName;
    private int accountType;
    private Account account;
    private int authCodeType;
    private String emailAuthCodeType;

    public SendAuthCodeTask(Context context, Account account) {
        super(context, ResourceUtil.getString(context, "lib_sending"));
        this.account = account;
        // Phone takes priority; the email address is used only when StringUtil.isEmpty reports the
        // phone as empty.
        accountName = account.getPhone();
        // account type: 1 = phone, 0 = email
        accountType = 1;
        if (StringUtil.isEmpty(accountName)) {
            accountName = account.getEmail();
            accountType = 0;
        }

        // auth code type depends on whether the account already has a password
        if (!account.isHasPwd()) {
            authCodeType = 2;
        } else {
            authCodeType = 3;
        }
    }

    @Override
    protected ApiResult requestAuthCode(Object... params) {
        ApiClient client = new ApiClient(contextRef.get());
        ApiResult result = client.checkAccount(accountName);

        // Only code 10008 from checkAccount leads to a send, and the send call's result then
        // replaces the check result. Any code other than 10008 or 0 is returned unchanged.
        if (result.getCode() == 10008) {
            switch (accountType) {
                case 0:
                    emailAuthCodeType = "set";

                    result = client.sendEmailAuthCode(account, accountName);
                    break;
                case 1:
                    result = client.sendPhoneAuthCode(account, accountName, 10);
                    break;
            }

        } else if (result.getCode() == 0) {
            // A check code of 0 sends nothing: the code is rewritten to 1 and given a message
            // chosen by account type.
            result.setCode(1);
            switch (accountType) {
                case 0:
                    emailAuthCodeType = "set";
                    result.setMessage(ResourceUtil.getString(contextRef.get(), "AccountManagerFragment_1"));
                    break;
                case 1:
                    result.setMessage(ResourceUtil.getString(contextRef.get(), "AccountManagerFragment_2"));
                    break;
            }
        }

        return result;
    }

    @Override
    protected void onSuccess2(ApiResult result) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("account", accountName);
        args.putInt("auth_code_type", authCodeType);
        // emailAuthCodeType is never assigned for phone accounts, so null is stored under this key
        // for them.
        args.putString("dfgaEmailAuthCodeType", emailAuthCodeType);
        ActivityAuthCode.start(context, PasswordSetFragment.class, args, true);
    }
}
