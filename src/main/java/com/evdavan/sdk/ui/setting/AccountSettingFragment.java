/*
 * Builds the account menu from the current account. onInitView fills a list of MenuItem rows and,
 * at the same index, a Runnable in actions, and a row click runs actions.get(position). The two
 * lists must stay aligned, so a row added or removed needs its action added or removed at the same
 * place. Most rows open a screen with a Bundle; the password row starts a task, and the
 * login-devices row fetches the list first.
 */
package com.evdavan.sdk.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.MenuItem;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.setting.authcode.SendAuthCodeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The user center: one menu row for each setting of the current account (bound phone, email,
 * password, nickname, real name, login devices), each opening its screen.
 */
public class AccountSettingFragment extends BaseFragment {

    /**
     * Read once in onInitData and used directly by onInitView, so onInitData must run first and a
     * current account must exist.
     */
    private Account account;
    /**
     * Runs parallel to the adapter's rows: the action at index i belongs to row i.
     */
    private final List<Runnable> actions = new ArrayList<>();

    @Override
    protected void onInitData() {
        account = mCorePlatform.getCurrentAccount(mContext);
    }

    @Override
    protected void onInitTitle(boolean actionMode) {
        super.onInitTitle(true);
        hideTitleLeftArrow();
        mTitleLayout.setTitle(getResString("lib_account_setting"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected View onInitView(View rootView) {
        ListView list = (ListView) LayoutInflater.from(mContext).inflate(getResLayoutId("lib_fragment_account_setting"), null);
        List<MenuItem> items = new ArrayList<>();
        // Cleared because the view can be rebuilt on the same instance; without it, old actions
        // would stay at the front and every row would run the wrong action.
        actions.clear();
        // Phone and email rows appear only when set. For example, an account with an email but no
        // phone has the email row at position 0 and the password row at 1.
        if (account.getPhone() != null) {
            items.add(item("BindAuthFragment_2", false));
            actions.add(open(CancelBindFragment.class, (short) 0, null, true));
        }
        if (account.getEmail() != null) {
            items.add(item("BindAuthFragment_1", false));
            actions.add(open(CancelBindFragment.class, (short) 3, account.getEmail(), true));
        }
        // The red point marks a missing password; the real-name row below uses it the same way
        // when no identification exists.
        items.add(item("lib_password_set", !account.isHasPwd()));
        actions.add(new Runnable() {
            @Override
            public void run() {
                // The password row starts SendAuthCodeTask for the account instead of switching
                // screens.
                new SendAuthCodeTask(mContext, account).execute();
            }
        });
        items.add(item("evdavan_modify_nick_title", false));
        actions.add(open(ModifyNickFragment.class, (short) 0, null, false));
        boolean identified = account.getIdentification() != null;
        items.add(item("lib_real_name", !identified));
        // The target screen is chosen when the view is built, so an identification added later
        // takes effect only after a rebuild.
        actions.add(open(identified ? RealNameAuthenticatedFragment.class : CheckUserIdentificationFragment.class,
                (short) 0, null, false));
        items.add(item("SettingFragment_Login_Device_Manage", false));
        actions.add(new Runnable() {
            @Override
            public void run() {
                openLoginDevices();
            }
        });
        list.setAdapter(new HomeMenuAdapter(mContext, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actions.get(position).run();
            }
        });
        return list;
    }

    private MenuItem item(String name, boolean showRedPoint) {
        // Every row uses the same icon; name is a string resource key resolved here.
        return new MenuItem("evdavan_menu_icon", getResString(name), showRedPoint);
    }

    /**
     * Returns a deferred action, so a fresh Bundle is built on each click. All three keys are
     * always set, even when a screen is given 0, null and false.
     */
    private Runnable open(final Class<? extends Fragment> cls, final short bindType, final String name,
            final boolean bindInfoState) {
        return new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                args.putShort("extra_cancel_bind_type", bindType);
                args.putString("account", name);
                args.putBoolean("bindInfoState", bindInfoState);
                switchFragment(cls, args);
            }
        };
    }

    /** The device screen needs the list, so it opens once the server sent it. */
    private void openLoginDevices() {
        // The sending dialog shows while the list loads. No onFailure is overridden, so a failure
        // gives only RequestManager's toast and the menu stays open.
        RequestManager.getInstance().request(mContext, new RequestDialogBuilder.Builder()
                .setLoadingText(getResString("lib_sending"))
                .setRequest(new RequestManager.Request<List<OnlineDevice>>() {
                    @Override
                    public ApiResult<List<OnlineDevice>> execute() {
                        return new ApiClient(mContext).getOnlineDevices(account);
                    }
                })
                .setCallback(new RequestManager.Callback<List<OnlineDevice>>() {
                    @Override
                    public void onSuccess(ApiResult<List<OnlineDevice>> result) {
                        Bundle args = new Bundle();
                        // Copied into an ArrayList because Bundle stores only ArrayList for
                        // parcelable lists, which also means OnlineDevice must be Parcelable for
                        // this to compile.
                        args.putParcelableArrayList("onLineDevice", new ArrayList<>(result.getData()));
                        switchFragment(LoginDeviceManageFragment.class, args);
                    }
                }).build());
    }
}
