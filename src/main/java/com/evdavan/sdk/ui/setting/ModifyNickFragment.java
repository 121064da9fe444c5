/*
 * Lets the user edit the nickname of the current account. onInitData reads the stored nick,
 * onInitView fills it into the input with the cursor placed at the end, and the confirm button
 * submits a changed value through UpdateNickTask. The typed text is saved before a configuration
 * change and put back afterwards.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.setting.authcode.UpdateNickTask;
import com.evdavan.sdk.util.NetworkUtil2;
import com.evdavan.sdk.util.ViewInjector;

public class ModifyNickFragment extends BaseFragment {

	@ViewMapping(str_ID = "lib_nick")
	private EditText nickInput;
	@ViewMapping(str_ID = "lib_confirm")
	private Button confirmButton;
	private Account account;
	private String nick;

	@Override
	protected void saveDataBeforeConfigurationChanged() {
		if(!TextUtils.isEmpty(nickInput.getText())) {
			nick = nickInput.getText().toString();
		}else{
			// An empty input is stored as "", so the restore step leaves the field empty instead
			// of writing text back.
			nick = "";
		}
	}

	@Override
	protected void restoreDataFromLastConfiguration() {
		if(!TextUtils.isEmpty(nick)){
			nickInput.setText(nick);
		}
		// Focus is requested even when no text was restored.
		nickInput.requestFocus();
	}

	@Override
	protected void onInitData() {
		account = mCorePlatform.getCurrentAccount(mContext);
		if (account != null) {
			// When there is no current account, nick stays unset and the input starts empty.
			nick = account.getNick();
		}
	}

	@Override
	protected void onInitTitle(boolean savedInstanceState) {
		// Passes true regardless of the incoming flag.
		super.onInitTitle(true);
		mTitleLayout.setTitle(getResString("evdavan_modify_nick_title"));
		mTitleLayout.setCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	protected View onInitView(View view) {
		view = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_modify_nick"), null);
		ViewInjector.inject(this, view);

		if (!TextUtils.isEmpty(nick)) {
			nickInput.setText(nick);
			nickInput.requestFocus();
			nickInput.setSelection(nick.length());
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an account loaded in onInitData, the button does nothing.
				if (null == account) return;
				final String nick = nickInput.getText().toString().trim();
				// The input is trimmed before comparing, so a value that differs only by
				// surrounding spaces counts as unchanged and just closes the screen with no
				// request.
				if (nick.equals(ModifyNickFragment.this.account.getNick())) {
					goBack();
				} else {
					modifyNick(mContext, nick, new EvdavanPlatform.OnAccountInfoUpdateListener() {
						@Override
						public void onComplete(int code) {
							// Only code 0 closes the screen; other codes leave the user on the
							// form.
							if (code == 0) {
								goBack();
							}
						}
					});
				}
			}
		});
		return view;
	}

	/**
	 * Submits the new nickname for the current account when the network is available.
	 */
	public void modifyNick(Context context, String nick,
			final EvdavanPlatform.OnAccountInfoUpdateListener listener) {
		AccountManager accountManager = AccountManager.getInstance();
		// The account is looked up again here instead of using the fragment's field, so this
		// method does not depend on onInitData having run.
		Account account = accountManager.getCurrentAccount(context);
		if (account == null) {
			return;
		}
		NetworkUtil2 net=NetworkUtil2.getInstance(context);
		// When the network is unavailable, no task starts and the listener is not called, so the
		// screen stays open.
		if(net.isNetworkAvailable()) {
			new UpdateNickTask(context).updateNick(account, nick, true, listener);
		}
	}

}
