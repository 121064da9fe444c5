/*
 * Shows a fixed-size dialog page whose only content is the "qr_value" argument, placed in a text
 * view. The title bar has a close button but no back arrow. Both the close button and the system
 * back key go through onBackPressed, which informs the auth listener and finishes the hosting
 * activity.
 */
package com.evdavan.sdk.ui.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.UserAuthManager;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.ui.BaseFragment;

/**
 * QR verification (type 102): shows the code ("qr_value") for the bound phone to scan. Closing
 * the page reports a cancel to the listener of this run.
 */
public class QrCodeAuthPage extends BaseFragment {

    @Override
    protected void onInitData() {
        setFragmentSize(AUTH_FRAGMENT_DIALOG_CORNERS);
    }

    @Override
    protected void onInitTitle(boolean actionMode) {
        // actionMode is ignored; the base always receives true.
        super.onInitTitle(true);
        hideTitleLeftArrow();
        mTitleLayout.setTitle(getResString("lib_qr_auth_title"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected View onInitView(View rootView) {
        View v = LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_qr_auth"), null);
        // With no arguments or no key, qrValue is null, and TextView shows null as empty text.
        String qrValue = getArguments() == null ? null : getArguments().getString("qr_value");
        ((TextView) v.findViewById(getResViewId("lib_qr_value"))).setText(qrValue);
        return v;
    }

    @Override
    public void onBackPressed() {
        // The listener is fetched at press time; if none is set, the activity still finishes.
        EvdavanPlatform.OnAuthListener listener = UserAuthManager.getInstance().getAuthListener();
        if (listener != null) {
            listener.onAuthCancel(AuthType.MOBILE);
        }
        finishActivity();
    }
}
