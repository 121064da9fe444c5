/*
 * Screen where a verification code is entered together with a new password that is typed twice.
 * Arguments choose the account string and the code type, which sets the title and decides whether
 * tracking and resends use email or SMS. A 60-second CountDownTimer keeps the resend button
 * disabled; the counting and resendEnabled flags let the button state survive a configuration
 * change without starting a second countdown. Confirm checks the input locally, then passes the
 * code and password to SetPasswordTask.
 */
package com.evdavan.sdk.ui.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.NetworkTask;
import com.evdavan.sdk.ui.setting.authcode.SetPasswordTask;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.NetworkUtil2;
import com.evdavan.sdk.util.StringUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class PasswordSetFragment extends BaseFragment {
	@ViewMapping(str_ID = "tvSendPhoneTips")
	private TextView sendPhoneTips;
	@ViewMapping(str_ID = "etAuthCode")
	private EditTextWithClearButton authCodeInput;

	@ViewMapping(str_ID = "btnAgainSend")
	private Button resendButton;

	@ViewMapping(str_ID = "tvSetPasswordTips")
	private TextView setPasswordTips;

	@ViewMapping(str_ID = "etInputPwd")
	private PasswordEditText passwordInput;

	@ViewMapping(str_ID = "etConfirmPwd")
	private PasswordEditText confirmPasswordInput;

	@ViewMapping(str_ID = "btnConfirm")
	private Button confirmButton;

	private int authCodeType;// 验证码类型

	private String emailAuthCodeType;

	private CountDownTimer countDownTimer;

	/**
	 * Email address or phone number the code was sent to; StringUtil.isEmail on it picks the email
	 * or SMS path throughout.
	 */
	private String account;

	/**
	 * Saved before a configuration change so setupViews can restore the button without restarting
	 * the timer.
	 */
	protected boolean resendEnabled = false;
	/**
	 * True while ticks are arriving; setupViews uses it to skip resetting the button while a
	 * countdown is running.
	 */
	private boolean counting = false;

	@Override
	protected void onInitData() {
		super.onInitData();

		if (getArguments() != null) {
			account = getArguments().getString("account");
			emailAuthCodeType = getArguments().getString("dfgaEmailAuthCodeType");
			// Defaults to 2 when the argument is missing; only 2 and 3 set a title.
			authCodeType = getArguments().getInt("auth_code_type", 2);
		}
	}

	@Override
	protected void onInitTitle(boolean savedInstanceState) {
		super.onInitTitle(true);
		switch (authCodeType) {
			case 2:
				mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_2"));
				break;
			case 3:
				mTitleLayout.setTitle(getResString("PasswordForgotVerificationFragment_3"));
				break;
			default:
				// Any other value leaves the title unset and only logs an error.
				Log.e("ForgotVerification", "onInitTitle: mAuthCodeType not right is " + authCodeType);
				break;
		}
	}

	@Override
	protected View onInitView(View view) {
		view = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_password_set"), null);
		ViewInjector.inject(this, view);
		setupViews();

		return view;
	}

	@Override
	protected void onInitViewData() {
		super.onInitViewData();
		// Moves the keyboard's action from the first password field to the confirm field.
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		confirmPasswordInput.setHintText(getResString("lib_password_set_hint_confirm"));
	}

	private void setupViews() {
		/**
		 * DFGA埋点
		 */
		HashMap<String, String> map = CommonParams.getParams(mContext);
		if (StringUtil.isEmail(account)) {
			map.put("email", account);
			map.put("type", emailAuthCodeType);
			EventTracker.getInstance().trackEvent(mContext, "openEvdaVanEmailCodeView", map); //打开拉虎邮箱验证码界面
		} else {
			map.put("type", getAuthCodeType());
			EventTracker.getInstance().trackEvent(mContext, "openSmsAuthenticateView", map); // 打开短信验证码界面
		}
		Account account = AccountManager.getInstance().getCurrentAccount(mContext);
		String accountShow;
		if (StringUtil.isEmail(this.account)) {
			// Uses the account's display form of the email or phone, not the raw argument, in both
			// tip texts.
			accountShow = account.getShowEmail();
		} else {
			accountShow = account.getShowCellphone();
		}
		// Each tip resource is a format string that takes that display value as its single
		// argument.
		String sendPhoneTips = String.format(getResString("lib_password_set_send_auth_code_tips"), accountShow);
		this.sendPhoneTips.setText(sendPhoneTips);
		String setPasswordTips = String.format(getResString("lib_password_set_tips"), accountShow);
		this.setPasswordTips.setText(setPasswordTips);

		resendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the old code so it is not submitted together with the new one.
				authCodeInput.setText("");
				HashMap<String, String> map = CommonParams.getParams(mContext);
				if (StringUtil.isEmail(PasswordSetFragment.this.account)) {
					map.put("email", PasswordSetFragment.this.account);
					map.put("type", emailAuthCodeType);
					EventTracker.getInstance().trackEvent(mContext, "clickResendEmailButton", map);  // 点击邮箱验证码重发按钮埋点
				} else {
					map.put("type", getAuthCodeType());
					EventTracker.getInstance().trackEvent(mContext, "clickResendSMSButton", map); // 点击短信验证码重发按钮埋点
				}
				if (NetworkUtil2.getInstance(mContext).isNetworkAvailable()) {
					new ResendAuthCodeTask().execute();
				}
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each with its own toast: code
				// present, password valid, confirmation present, then both passwords equal.
				if (StringUtil.isEmpty(authCodeInput.getText().toString())) {
					ToastUtil2.show(mContext, getResString("lib_auth_code_null"));
					return;
				}

				if (!validatePassword(passwordInput.getPassword())) {
					return;
				}

				if (TextUtils.isEmpty(confirmPasswordInput.getPassword())) {
					ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
					return;
				}

				if (!passwordInput.getPassword().equals(confirmPasswordInput.getPassword())) {
					ToastUtil2.show(mContext, getResString("lib_password_not_same"));
					return;
				}
				String tag = authCodeInput.getText().toString();
				String pwd = passwordInput.getPassword();
				NetworkUtil2 net = NetworkUtil2.getInstance(mContext);
				if(net.isNetworkAvailable()) {
					// The entered code is passed on as tag; 10 matches the type used by
					// getAuthCodeType and by the SMS resend.
					new SetPasswordTask(mActivity, PasswordSetFragment.this.account, tag, pwd, 10).execute();
				}
			}
		});

		// On first entry resendEnabled is false, so the button starts disabled and the countdown
		// begins at once. After recreation with no countdown running, the saved enabled state
		// decides instead.
		if (!counting) {
			if (resendEnabled) {
				resendButton.setEnabled(true);
				resendButton.setText(getResString("lib_send_auth_code_resend"));
			} else {
				resendButton.setEnabled(false);
				startCountDown();
			}
		}
	}

	private boolean validatePassword(final String password) {
		if (TextUtils.isEmpty(password)) {
			ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_2"));
			return false;
		}

		// Accepts 6 to 16 characters inclusive; for example, 5 or 17 characters show the same
		// length message.
		if (password.length() < 6 || password.length() > 16) {
			ToastUtil2.show(mContext, getResString("PasswordForgotResetPasswordFragment_3"));
			return false;
		}
		return true;
	}

	public void startCountDown() {
		// Cancels any running timer first, so only one countdown ever updates the button.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(60000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				counting = true;
				// Integer division truncates: 45,500 ms remaining shows "45s".
				resendButton.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				counting = false;
				resendButton.setEnabled(true);
				resendButton.setText(getResString("lib_send_auth_code_resend"));
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void saveDataBeforeConfigurationChanged() {
		super.saveDataBeforeConfigurationChanged();
		resendEnabled = resendButton.isEnabled();
	}

	private String getAuthCodeType() {
		// Always "10", the same type the SMS resend and SetPasswordTask use.
		return String.valueOf(10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so it does not touch the button after the fragment is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private class ResendAuthCodeTask extends NetworkTask {
		@Override
		protected Object onResultReceived(Object[] params) {
			return requestAuthCode(params);
		}

		public ResendAuthCodeTask() {
			super(mContext, "", false);
		}

		protected ApiResult<?> requestAuthCode(Object... params) {
			ApiClient apiClient = new ApiClient(mContext);
			// Without an account string nothing is sent and the result is null.
			if (TextUtils.isEmpty(PasswordSetFragment.this.account))
				return null;
			Account account = AccountManager.getInstance().getCurrentAccount(mContext);
			if (StringUtil.isEmail(PasswordSetFragment.this.account)) {
				return apiClient.sendEmailAuthCode(account, PasswordSetFragment.this.account);
			} else {
				// Phone codes are requested with type 10, while the email request takes no type.
				return apiClient.sendPhoneAuthCode(account, PasswordSetFragment.this.account, 10);
			}
		}

		@Override
		protected void onSuccess2(ApiResult<?> result) {
			super.onSuccess2(result);
			// A successful send disables the button again and restarts the 60-second wait.
			resendButton.setEnabled(false);
			startCountDown();
		}

		@Override
		protected void onFailure(ApiResult<?> result) {
			super.onFailure(result);
			// On failure the user can retry at once, with no countdown.
			resendButton.setEnabled(true);
			resendButton.setText(getResString("lib_send_auth_code_resend"));
		}
	}
}
