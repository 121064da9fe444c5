/*
 * Read-only screen showing the real name and ID number already verified for the current account.
 * onInitData reads the tracking source, falling back to SOURCE_DEFAULT, and takes the
 * identification stored on the account. onInitView inflates the layout and calls
 * showIdentificationInfo, which tracks the open event and fills the two labels. When no
 * identification is stored, it shows a failure toast instead.
 */
package com.evdavan.sdk.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class RealNameAuthenticatedFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_real_name_confirmed_text_view")
    private TextView realNameText;
    @ViewMapping(str_ID = "lib_ID_number_confirmed_text_view")
    private TextView idNumberText;

    private UserIdentification identification;
    private boolean oversea;
    private String source;
    private Account account;

    @Override
    protected void onInitTitle(boolean actionMode) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_real_name"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (getArguments() != null) {
            source = getArguments().getString("source", CommonParamsAlt.SOURCE_DEFAULT);
        } else {
            source = CommonParamsAlt.SOURCE_DEFAULT;
        }
        account = mCorePlatform.getCurrentAccount(mContext);
        // With no account, oversea stays false and identification stays null, which leads to the
        // failure toast.
        if (account != null) {
            oversea = account.isOversea();
            identification = getIdentification();
        }
    }

    @Override
    protected View onInitView(View view) {

        View v = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_realname_authenticated"), null);
        ViewInjector.inject(this, v);
        showIdentificationInfo();
        return v;
    }

    /**
     * Returns the identification stored on the account, or null when it has none.
     */
    private UserIdentification getIdentification() {
        UserIdentification identification = null;
        if (account.getIdentification() != null) {
            identification = account.getIdentification();
        }

        return identification;
    }

    /**
     * 设置身份认证信息
     */
    private void showIdentificationInfo() {
        HashMap<String, String> params = CommonParamsAlt.create();
        // Same tracking type and source keys as the check screen, so both screens report their
        // opening alike.
        params.put("type", oversea ? CommonParamsAlt.TYPE_OVERSEA
                : CommonParamsAlt.TYPE_DOMESTIC);
        params.put("source", source);
        EventTracker.getInstance().trackEventWithType(mContext, 1, "openRealNameView",
        		params);

        if (identification != null) {
            // Each line is its label resource, a full-width colon, then the stored value.
            realNameText.setText(getResString("lib_real_name_authenticate_real_name") + "：" + identification.getRealName());
            idNumberText.setText(getResString("lib_real_name_authenticate_card_id") + "：" + identification.getIdNumber());
        } else {
            ToastUtil2.show(mContext, getResString("lib_real_name_get_info_failed"));
        }
    }
}
