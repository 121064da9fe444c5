/*
 * Reads the target account and code type from the arguments, shows a tip with the formatted
 * account, and waits for the code view to report a complete code. Each completed code starts one
 * verifyAuthCode request behind a sending dialog. On code 0 it shows a toast and replaces every
 * open screen with a fresh AccountSettingFragment; a failure leaves this page open for another
 * try.
 */
package com.evdavan.sdk.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.view.VerifyCodeCornersView;
import com.evdavan.sdk.ui.view.VerifyCodeView;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;

/**
 * Entry of the code sent to "account" (type "auth_code_type"); once the server accepts it the
 * account settings open again.
 */
public class AuthCodeFragment extends BaseFragment {

    private String account;
    private int authCodeType;

    @Override
    protected void onInitData() {
        // With no arguments, account stays null and authCodeType stays 0; getInt also gives 0 when
        // the key is missing.
        if (getArguments() != null) {
            account = getArguments().getString("account");
            authCodeType = getArguments().getInt("auth_code_type");
        }
    }

    @Override
    protected void onInitTitle(boolean actionMode) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_change_phone"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected View onInitView(View rootView) {
        View v = LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_auth_code"), null);
        ((TextView) v.findViewById(getResViewId("lib_auth_code_tips"))).setText(
                String.format(getResString("lib_password_set_send_auth_code_tips"), StringUtil.formatAccount(account)));
        VerifyCodeCornersView codeView = (VerifyCodeCornersView) v.findViewById(getResViewId("lib_auth_code_view"));
        codeView.setOnCodeCompleteListener(new VerifyCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(final String code) {
                RequestManager.getInstance().request(mContext, new RequestDialogBuilder.Builder()
                        .setLoadingText(getResString("lib_sending"))
                        .setRequest(new RequestManager.Request<Void>() {
                            @Override
                            public ApiResult<Void> execute() {
                                // The current account is read inside execute, on the pool thread,
                                // and is sent together with the target account string, the typed
                                // code and the type.
                                return new ApiClient(mContext).verifyAuthCode(
                                        mCorePlatform.getCurrentAccount(mContext), account, code, authCodeType);
                            }
                        })
                        .setCallback(new RequestManager.Callback<Void>() {
                            // Only success is handled here; a failure shows the server message as
                            // a toast and leaves this page in place.
                            @Override
                            public void onSuccess(ApiResult<Void> result) {
                                ToastUtil2.show(mContext, getResString("lib_auth_code_verified"));
                                // Code 2 is the value FragmentHost names for opening a settings
                                // screen in place of every open one.
                                switchFragment(AccountSettingFragment.class, null, 2);
                            }
                        }).build());
            }
        });
        return v;
    }
}
