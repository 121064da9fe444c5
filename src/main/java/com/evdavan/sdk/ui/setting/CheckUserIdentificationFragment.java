/*
 * Collects a real name and ID number, checks them locally, submits them, and reacts to the review
 * status the server returns. onInitData loads the current account; onInitView inflates the layout
 * and wires the confirm button; onInitViewData fills in the tip and the clear icons. A confirm
 * click validates the input, copies the trimmed values into fields, and commitIdentification sends
 * a request whose execute reads those fields. IdentificationCallback then interprets the reply.
 * RealNameManager is told -1 when the user backs out and 0 when an identification is saved; typed
 * text and focus survive configuration changes through the save and restore pair.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.manager.RealNameManager;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.view.EditTextWithClearButton;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.StringUtil;

import java.util.HashMap;

public class CheckUserIdentificationFragment extends BaseFragment {

    private static final String TAG = "CheckUserIdentification";
    /**
     * Sent as the "source" value of the open-view tracking event.
     */
    private final String source = CommonParamsAlt.SOURCE_REAL_NAME_CHECK;
    /**
     * Passed as the auth type argument of commitIdentification.
     */
    private final String authType = "1";
    @ViewMapping(str_ID = "tvRealNameTips")
    private TextView realNameTips;

    @ViewMapping(str_ID = "etRealNameInput")
    private EditTextWithClearButton realNameInput;
    @ViewMapping(str_ID = "etIdNumberInput")
    private EditTextWithClearButton idNumberInput;
    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;
    /**
     * userId and oversea are set in onInitData, before onInitView calls setupConfirmClick, which
     * reads both when building tracking params.
     */
    private long userId; // 用户id
    private String idNumber; // 身份证号
    private String realName; // 真实姓名
    /**
     * Picks the oversea or domestic tracking type, and skips deriving sex from the ID number in
     * saveIdentification.
     */
    private boolean oversea;

    /**
     * 实名认证框焦点
     */
    private boolean realNameFocused;
    /**
     * 身份证号码框焦点
     */
    private boolean idNumberFocused;

    /**
     * Current account; the request reads its id and token, and saveIdentification updates and
     * stores it.
     */
    private Account account;

    @Override
    protected void onInitTitle(boolean actionMode) {
        super.onInitTitle(true);
        // The left arrow is hidden and close is routed through onBackPressed, so closing also
        // reports -1 to RealNameManager.
        hideTitleLeftArrow();
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleLayout.setTitle(getResString("lib_real_name"));
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        // Empty input is stored as "" so that restoreDataFromLastConfiguration skips setText for
        // it.
        if (!TextUtils.isEmpty(realNameInput.getText())) {
            realName = realNameInput.getText().toString();
        } else {
            realName = "";
        }
        realNameFocused = realNameInput.isFocused();

        if (!TextUtils.isEmpty(idNumberInput.getText())) {
            idNumber = idNumberInput.getText().toString();
        } else {
            idNumber = "";
        }
        idNumberFocused = idNumberInput.isFocused();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        // Text is restored before focus is requested on each field.
        if (!TextUtils.isEmpty(realName)) {
            realNameInput.setText(realName);
        }
        if (realNameFocused) {
            realNameInput.requestFocus();
        }
        if (!TextUtils.isEmpty(idNumber)) {
            idNumberInput.setText(idNumber);
        }
        if (idNumberFocused) {
            idNumberInput.requestFocus();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(6);

        // The account is used right away, so a current account must exist when this screen opens.
        account = AccountManager.getInstance().getCurrentAccount(mContext);
        userId = account.getUserId();
        oversea = account.isOversea();
    }

    @Override
    protected View onInitView(View view) {
        // The same layout serves both orientations, so no per-orientation views need rebuilding.
        // Set here, since BaseFragment.onCreate resets the flag after onInitData.
        setIsSameLayoutBetweenLandAndPort(true);
        View v = LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_check_identification"), null);
        ViewInjector.inject(this, v);
        setupConfirmClick();

        return v;
    }

    @Override
    protected void onInitViewData() {
        // 显示实名认证提示文本
        if (RealNameManager.getInstance().getRealNameInfo(mContext).getTips() != null)
            realNameTips.setText(RealNameManager.getInstance().getRealNameInfo(mContext).getTips());
        realNameInput.updateClearDrawable(getResDrawableId("lib_clear_check_identification"));
        idNumberInput.updateClearDrawable(getResDrawableId("lib_clear_check_identification"));
    }

    /**
     * 确认按钮点击事件
     */
    private void setupConfirmClick() {
        // The open and begin events fire when the view is built, not on click.
        HashMap<String, String> params = CommonParams.fromUserId(userId);
        params.put("type", oversea ? CommonParamsAlt.TYPE_OVERSEA
                : CommonParamsAlt.TYPE_DOMESTIC);
        params.put("source", source);
        EventTracker.getInstance().trackEvent(mContext, "openRealNameView",
        		params);
        EventTracker.getInstance().trackEvent(mContext, "realnameAuthBegin", CommonParams.getAccountParams(AccountManager.getInstance().getCurrentAccount(mContext)));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackEvent(mContext, "clickRealNameButton",
                		CommonParams.fromUserId(userId));
                // The trimmed values are stored only after validation passes, so the request sends
                // exactly what was checked.
                if (!validateInput()) return;
                realName = realNameInput.getText().toString().trim();
                idNumber = idNumberInput.getText().toString().trim();
                commitIdentification(mContext);
            }
        });
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, which shows its own toast. Example: "
        // Li  " trims to "Li", length 2, and passes; one character or 16 characters fail. The ID
        // number only has to be non-empty and at most 20 characters, so an 18-character number
        // passes with no format check.
        String realName = realNameInput.getText().toString().trim();
        if (StringUtil.isEmpty(realName)) {
            // 姓名为空
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_not_null"));
            return false;
        }

        if (realName.length() < 2 || realName.length() > 15) {
            ToastUtil2.show(mContext, getResString("lib_real_name_input_name_error"));
            return false;
        }

        String idNumber = idNumberInput.getText().toString().trim();
        if (StringUtil.isEmpty(idNumber)) {
            // 身份证号为空
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_not_null"));
            return false;
        }

        if (idNumber.length() > 20) {
            // 身份证号过长
            ToastUtil2.show(mContext, getResString("lib_real_name_input_id_error"));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; then the real-name flow is told the user cancelled
        // with -1.
        super.onBackPressed();
        RealNameManager.getInstance().notifyResult(-1);
    }

    /**
     * 提交实名认证信息
     */
    private void commitIdentification(final Context context) {
        // execute reads idNumber and realName when the request runs, and the confirm click sets
        // both just before this call.
        RequestDialogBuilder params = new RequestDialogBuilder.Builder()
                .setLoadingText(getResString("lib_real_name_committing_card_info"))
                .setCallback(new IdentificationCallback(context))
                .setRequest(new RequestManager.Request() {

                    @Override
                    public ApiResult<UserIdentification> execute() {
                        return new ApiClient(context).commitIdentification(
                                String.valueOf(account.getUserId()), account.getToken(),
                                authType, idNumber, realName, true);
                    }
                }).build();
        RequestManager.getInstance().request(context, params);
    }

    private class IdentificationCallback extends RequestManager.Callback<UserIdentification> {

        private final Context context;

        public IdentificationCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(ApiResult<UserIdentification> result) {
            // The base class handles the success first; then the returned identification is acted
            // on.
            super.onSuccess(result);
            UserIdentification identification = result.getData();
            handleIdentification(identification);
        }

        public void handleIdentification(final UserIdentification identification) {
            // Null data does nothing more and the screen stays open. Button 1 shows a modify
            // dialog with no listener, so nothing is saved. Button 2 saves and closes only when
            // its confirm is clicked. Any other value saves and closes at once.
            if (identification != null) {
                switch (identification.getButton()) {
                    case 1: // 审核失败
                        String failedMsg = getResString("lib_real_name_review_failed");
                        showAlertDialog(Html.fromHtml(failedMsg),
                                getResString("lib_real_name_modify"), null);
                        break;
                    case 2: // 审核中
                        String underReviewMsg = getResString("lib_real_name_under_review");
                        showAlertDialog(Html.fromHtml(underReviewMsg),
                                getResString("lib_real_name_confirm"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        saveIdentification(identification);
                                        finishRealName();
                                    }
                                });
                        break;
                    default:
                        saveIdentification(identification);

                        finishRealName();
                        break;
                }
            }
        }

        /**
         * Sets sex for domestic accounts, attaches the identification and raises the security
         * score by 30 (for example "40" becomes "70"). It then stores the account, reports 0 and
         * tracks success. The score must be a decimal integer string, or Integer.valueOf throws.
         */
        private void saveIdentification(final UserIdentification identification) {
            if (!oversea) {
                // 非海外账号根据身份证号设置性别
                account.setSex(StringUtil.getSexFromIdNumber(idNumber));
            }
            account.setIdentification(identification);
            int secureScore = Integer.valueOf(account.getSecureScore()) + 30;
            account.setSecureScore(secureScore + "");
            // The account is written through both saveAccount with a context and updateAccount.
            AccountStorage.getInstance().saveAccount(context, account);
            AccountStorage.getInstance().updateAccount(account);

            // 实名认证成功
            RealNameManager.getInstance().notifyResult(0);
            EventTracker.getInstance().trackEvent(context, "realnameAuthSuccess",
                    CommonParams.getAccountParams(AccountManager.getInstance().getCurrentAccount(context)));
        }

        private void finishRealName() {
            // The activity can be null if the fragment detached before the reply arrived; then
            // nothing is shown and only a warning is logged.
            if (getActivity() != null) {
                ToastUtil2.show(context,
                        getResString("lib_real_name_commit_card_info_success"));
                finishActivity();
            } else {
                Log.w(TAG, "finishRealName: activity is null");
            }
        }

        @Override
        public void onFailure(ApiResult<UserIdentification> result) {
            super.onFailure(result);
            // Failure tracking adds the server message under "error" to the account params.
            HashMap<String, String> params = CommonParams.getAccountParams(AccountManager.getInstance().getCurrentAccount(context));

            params.put("error", result.getMessage());

            EventTracker.getInstance().trackEvent(context, "realnameAuthFail",
                    params);
        }
    }
}
