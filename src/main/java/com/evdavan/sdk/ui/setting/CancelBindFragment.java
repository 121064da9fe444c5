/*
 * Shows what is bound for one of four contact kinds: phone, link phone, passport account or email.
 * An integer argument picks the kind and a boolean argument picks between a confirm button and a
 * change or unlink action. onInitData reads the arguments and the current account. onInitView
 * inflates and injects the views, then setupByCancelType calls one setup method that sets the
 * button text and click listener, the shown account and the tip. onInitTitle picks the title from
 * the same integer, and unknown values fall back to the phone case in both places. Changing a
 * phone runs SendAuthCodeTask and then opens AuthCodeFragment; unlinking asks for confirmation
 * first, and success either returns to account settings or finishes the activity.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.RebindTimesInfo;
import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.manager.RealNameManager;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.callback.ResultCallback;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.setting.request.LinkPhoneRequests;
import com.evdavan.sdk.ui.setting.request.WmPassportRequests;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.NetworkUtil2;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.ui.NetworkTask;

public class CancelBindFragment extends BaseFragment {

    /**
     * 账户
     */
    private String accountName;

    /**
     * 账户绑定信息状态
     */
    private boolean bindInfoState;

    @ViewMapping(str_ID = "lib_bind_tips")
    private TextView bindTips;
    @ViewMapping(str_ID = "lib_bind_times_tips_warn")
    private TextView bindTimesWarn;
    @ViewMapping(str_ID = "lib_bind_account")
    private TextView bindAccountText;
    @ViewMapping(str_ID = "lib_change_bind")
    private Button changeBindButton;

    /**
     * Picks the screen kind: 0 phone, 1 link phone, 2 passport account, 3 email. It is read with
     * getShort, so a missing argument gives 0, the phone case.
     */
    private int cancelBindType;

    /**
     * Current account, taken when the fragment initialises. The phone cases show its masked phone
     * or contact info, and SendAuthCodeTask sends it with the auth-code request.
     */
    private Account account;

    /**
     * Text shown in the passport case; it is also handed to the bind listener when the user
     * confirms.
     */
    private String showAccount;

    /**
     * Only the passport case reads this: 2 finishes the whole activity, and any other value
     * returns to account settings. It defaults to 1 when the argument is missing.
     */
    private short passportFrom;

    @Override
    protected void onInitData() {
        setIsSameLayoutBetweenLandAndPort(false);
        // The account is fetched before the arguments are read, and every setup method
        // dereferences it when showing the bound value.
        account = mCorePlatform.getCurrentAccount(mContext);
        if (getArguments() != null) {
            accountName = getArguments().getString("account");
            bindInfoState = getArguments().getBoolean("bindInfoState");
            cancelBindType = getArguments().getShort("extra_cancel_bind_type");
            showAccount = getArguments().getString("show_account");
            passportFrom = getArguments().getShort("wm_passport_from", (short) 1);
        }
    }

    @Override
    protected View onInitView(View view) {
        // The host activity is cast to RealNameManager.HostActivity, so this fragment can only run
        // inside such an activity; the background is made half-transparent only when it is not
        // full screen.
        if(!((RealNameManager.HostActivity) getActivity()).isFullScreen()){
            setBackgroundHalfTransparent();
        }
        View v = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_cancel_bind"), null);
        // Injection must come before setupByCancelType, because every setup method writes to the
        // injected views and they are null until this call.
        ViewInjector.inject(this, v);
        setupByCancelType();
        return v;
    }

    @Override
    protected void onInitTitle(boolean actionMode) {
        // actionMode is ignored and true is always passed to the base title setup.
        super.onInitTitle(true);
        switch (cancelBindType) {
        case 0:
        	mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
            break;
        case 1:
        	mTitleLayout.setTitle(getResString("lib_bind_link_phone"));
            break;
        case 2:
             mTitleLayout.setTitle(getResString("lib_bind_tortatix_account"));
             break;
        case 3:
            mTitleLayout.setTitle(getResString("BindAuthFragment_1"));
            break;
        // Unknown kinds are logged and get the phone title, which matches the phone content chosen
        // by setupByCancelType's default branch.
        default:
            Logger2.w("CancelBindFragment","onInitTitle: "+cancelBindType);
            mTitleLayout.setTitle(getResString("BindAuthFragment_2"));
            break;
        }
        // Close finishes the whole activity, while goBack only returns to account settings.
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finishActivity();
            }
        });
    }

    private void setupByCancelType() {
        switch (cancelBindType) {
        case 0:
            setupBindPhone();
            break;
        case 1:
            setupLinkPhone();
            break;
        case 2:
            setupLinkTortatixPassport();
            break;
        case 3:
            setupBindEmail();
            break;
        default:
            Logger2.w("CancelBindFragment", "setViewDataAndAction: "+cancelBindType);
            setupBindPhone();
            break;
        }
    }

    /**
     * When already bound, the button just confirms and returns to settings. Otherwise
     * setupRebindTimes decides whether the phone may still be changed. Both paths show the masked
     * phone and the phone tip.
     */
    private void setupBindPhone() {
    	EventTracker.getInstance().trackEventWithType(mContext, 1, "openBindPhoneView", CommonParams.getParams(mContext));
        if (bindInfoState) {
            changeBindButton.setText(getResString("lib_confirm"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same navigation that goBack performs.
                    switchFragment(AccountSettingFragment.class, null, 2);
                }
            });
        } else {
            setupRebindTimes();
        }
        bindAccountText.setText(account.getShowCellphone());
        bindTips.setText(getResString("lib_bind_phone_tips"));
    }

    /**
     * Without arguments or a RebindTimesInfo parcel, the method returns early: the warning stays
     * hidden and the button keeps its layout text with no listener. Example: max 3 and used 1
     * leaves 3 − 1 = 2 > 0, so the text is formatted with 3 and 1 and the change button is
     * offered. Max 3 and used 3 leaves 0, so the limit text gets 3 and the button only confirms.
     */
    private void setupRebindTimes() {
        if (getArguments() == null) return;
        RebindTimesInfo rebindTimesInfo = getArguments().getParcelable("rebind_times_info");
        if (rebindTimesInfo == null) return;
        bindTimesWarn.setVisibility(View.VISIBLE);
        if (rebindTimesInfo.getMaxTimes() - rebindTimesInfo.getUsedTimes() > 0) {
            bindTimesWarn.setText(String.format(getResString("lib_rebind_times_remain"),
            		rebindTimesInfo.getMaxTimes(), rebindTimesInfo.getUsedTimes()));
            setupChangePhoneButton();
        } else {
            bindTimesWarn.setText(String.format(getResString("lib_rebind_times_remain_limit"), rebindTimesInfo.getMaxTimes()));
            changeBindButton.setText(getResString("lib_confirm"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(AccountSettingFragment.class, null, 2);
                }
            });
        }
    }

    /**
     * Each click is tracked first. When the network check fails, the click does nothing else.
     */
    private void setupChangePhoneButton() {
        changeBindButton.setText(getResString("lib_change_phone"));
        changeBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	EventTracker.getInstance().trackEventWithType(mContext, 1, "clickChangePhoneButton",
                        CommonParams.getParams(mContext));
                if (NetworkUtil2.getInstance(mContext).isNetworkAvailable()) {
                    // The unmasked phone from the account is sent here, while the screen shows the
                    // masked form.
                    new SendAuthCodeTask(mContext, account.getPhone()).execute();
                }
            }
        });
    }

    /**
     * Same confirm-or-act pattern as the phone case; here the action is unlinking behind a
     * confirmation dialog.
     */
    private void setupLinkPhone() {
    	EventTracker.getInstance().trackEvent(mContext, "openLinkPhoneView", CommonParams.getParams(mContext));
        if (bindInfoState) {
            changeBindButton.setText(getResString("lib_confirm"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(AccountSettingFragment.class, null, 2);
                }
            });
        } else {
            changeBindButton.setText(getResString("lib_relieve_link"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	EventTracker.getInstance().trackEvent(mContext, "clickUnlinkPhoneButton",
                            CommonParams.getParams(mContext));
                    String tips = getResString("lib_tips_unbind_link_phone");
                    showConfirmDialog(tips, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil2.getInstance(mContext).isNetworkAvailable()) {
                                // Only success navigates back. The failure handler is empty, so
                                // the user stays on this screen.
                                LinkPhoneRequests.unlinkPhone(mContext, new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        goBack();
                                    }

                                    @Override
                                    public void onFailure(final int code, final String message) { }
                                });
                            }
                        }
                    });
                }
            });
        }
        bindAccountText.setText(account.getShowContactInfo());
        bindTips.setText(getResString("lib_tips_bind_link_phone_success"));
    }

    /**
     * Confirming reports showAccount to a registered bind listener. Unlinking clears the stored
     * passport account on success. Both paths then leave as passportFrom dictates.
     */
    private void setupLinkTortatixPassport() {
    	EventTracker.getInstance().trackEvent(mContext, "openLinkTortatixPassportView", CommonParams.getParams(mContext));
        if (bindInfoState) {
            changeBindButton.setText(getResString("lib_confirm"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called once and then cleared, so a later confirm does not
                    // call it again.
                    if (AccountManager.getInstance().getBindWmPassportListener() != null) {
                        AccountManager.getInstance().getBindWmPassportListener().onSuccess(showAccount);
                        AccountManager.getInstance().setBindWmPassportListener((EvdavanPlatform.OnBindWmPassportListener) null);
                    }
                    if (passportFrom == 2) {
                        finishActivity();
                    } else {
                        goBack();
                    }
                }
            });
        } else {
            changeBindButton.setText(getResString("lib_relieve_link"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	EventTracker.getInstance().trackEvent(mContext, "clickUnlinkTortatixPassportButton",
                            CommonParams.getParams(mContext));
                    String tips = getResString("lib_tips_unbind_wm_passport");
                    showConfirmDialog(tips, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil2.getInstance(mContext).isNetworkAvailable()) {
                                WmPassportRequests.unlinkWmPassport(mContext, new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        // The local passport account is cleared only after the
                                        // server reports success.
                                        AccountManager.getInstance().setWmPassportAccount((String) null);
                                        if (passportFrom == 2) {
                                            finishActivity();
                                        } else {
                                            goBack();
                                        }
                                    }

                                    @Override
                                    public void onFailure(final int code, final String message) { }
                                });
                            }
                        }
                    });
                }
            });
        }
        bindAccountText.setText(showAccount);
        bindTips.setText(getResString("lib_tips_link_tortatix_account_success"));
    }

    /**
     * Only the bound state sets the button here. The shown value is accountName passed through
     * StringUtil.formatAccount.
     */
    private void setupBindEmail() {
        if (bindInfoState) {
            changeBindButton.setText(getResString("lib_confirm"));
            changeBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(AccountSettingFragment.class, null, 2);
                }
            });
        }
        bindAccountText.setText(StringUtil.formatAccount(accountName));
        bindTips.setText(getResString("lib_bind_email_tips"));
    }

    @Override
    protected void goBack() {
        switchFragment(AccountSettingFragment.class, null, 2);
    }

    /**
     * Network task shown with a loading text. onResultReceived delegates to requestAuthCode, and
     * when the request succeeds onSuccess2 opens the code-entry screen.
     */
    class SendAuthCodeTask extends NetworkTask {
        final String phone;

        public SendAuthCodeTask(Context context, String phone) {
            super(context, CancelBindFragment.this.getResString("BindEmailFragment_3"));
            this.phone = phone;
        }

        @Override
        protected Object onResultReceived(Object[] params) {
            return requestAuthCode(params);
        }

        protected ApiResult<?> requestAuthCode(Object... params) {
            // Requests a phone auth code for the current account and the given phone, with type
            // 13. The same type is passed on to AuthCodeFragment.
            return new ApiClient(CancelBindFragment.this.mContext).sendPhoneAuthCode(CancelBindFragment.this.account, phone, 13);
        }

        @Override
        protected void onSuccess2(ApiResult<?> result) {
            // The new screen receives the phone under "account", type 13, and a "13-1" value under
            // the dfgaAuthCodeType key.
            Bundle args = new Bundle();
            args.putString("account", phone);
            args.putInt("auth_code_type", 13);
            args.putString("dfgaAuthCodeType", "13-1");
            CancelBindFragment.this.switchFragment(AuthCodeFragment.class, args);
        }
    }
}
