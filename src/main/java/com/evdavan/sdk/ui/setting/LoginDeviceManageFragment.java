/*
 * Lists the devices where the current account is online and lets the user force one offline. The
 * list passed in the "onLineDevice" argument is shown at once; loadOnlineDevices then fetches a
 * fresh list and swaps it into the adapter. The adapter tracks the selected row, and its listener
 * enables the offline button only while a row is selected. The button hands deletion of the
 * selected device to the adapter. Adapter mode follows mOrientation and is updated again on
 * configuration change.
 */
package com.evdavan.sdk.ui.setting;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class LoginDeviceManageFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_login_device_manage_list_view")
    private ListView deviceList;
    @ViewMapping(str_ID = "lib_login_device_account_textview")
    private TextView accountText;
    @ViewMapping(str_ID = "lib_login_device_offline")
    private Button offlineButton;

    private List<OnlineDevice> devices;

    private Account account;

    private LoginDeviceAdapter deviceAdapter;

    @Override
    protected void onInitData() {
        super.onInitData();
        account = mCorePlatform.getCurrentAccount(mContext);
        if (getArguments() != null) {

            // setupDeviceList reads devices.size() straight away, so this argument list must be
            // present.
            devices = getArguments().getParcelableArrayList("onLineDevice");
        }
    }

    @Override
    protected View onInitView(View view) {
        View v = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_login_device_manage"), null);
        ViewInjector.inject(this, v);
        setupDeviceList();
        loadOnlineDevices(account);
        return v;
    }

    @Override
    protected void onInitTitle(boolean actionMode) {
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("SettingFragment_Login_Device_Manage"));
        mTitleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void setupDeviceList() {
        // The button is only made visible in portrait; otherwise it keeps its layout visibility.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            offlineButton.setVisibility(View.VISIBLE);
        }
        // The count sits between two resource strings; for 3 devices the text is the first string,
        // then "3", then the second string.
        accountText.setText(getResString("lib_device_online_1") + devices.size()
                + getResString("lib_device_online_2"));
        deviceAdapter = new LoginDeviceAdapter(mContext, account, devices);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setMode(mOrientation);
        deviceAdapter.setOnPositionSelectedListener(new LoginDeviceAdapter.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                // -1 means no row is selected.
                offlineButton.setEnabled(position != -1);
            }
        });
        // 强制下线
        offlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes devices, and that is the same list handed to the adapter,
                // so the index picks the row the user chose.
                int position = deviceAdapter.getSelectedPosition();
                if (position != -1) {
                    deviceAdapter.deleteDevice(mContext,
                            devices.get(position));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the adapter mode follows the new orientation; the button's visibility is not
        // changed here.
        deviceAdapter.setMode(mOrientation);
    }

    /**
     * The reply replaces both the devices field and the adapter data, so later clicks index the
     * new list.
     */
    private void loadOnlineDevices(final Account account) {
        RequestDialogBuilder params = new RequestDialogBuilder.Builder()
                .setCallback(new RequestManager.Callback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);
                        // The data is cast unchecked to a device list.
                        devices = (ArrayList<OnlineDevice>) result.getData();
                        accountText.setText(getResString("lib_device_online_1") + devices.size()
                                + getResString("lib_device_online_2"));
                        deviceAdapter.setDevices(devices);
                        // The old selection indexes the old list; clearing it also disables the button.
                        deviceAdapter.setSelectedPosition(-1);
                    }
                })
                .setRequest(new RequestManager.Request() {
                    @Override
                    public ApiResult execute() {
                        return new ApiClient(mContext).getOnlineDevices(
                                account);
                    }
                }).build();
        RequestManager.getInstance().request(mContext, params);
    }

}
