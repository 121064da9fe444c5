/*
 * Lists a user's online devices and supports two modes: in mode 2, each eligible row shows its own
 * force-offline button; in any other mode, rows become single-choice checkboxes. Row 0 is always
 * treated as the current device and never offers an action, and devices already marked offline get
 * no action either. Selection lives both in selectedPosition and in each device's selected flag,
 * and a row shows as checked only when both agree. A force-offline request goes through
 * RequestManager, and its callback marks the matching device offline, clears the selection and
 * refreshes the list.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestDialogBuilder;
import com.evdavan.sdk.net.RequestManager;
import com.evdavan.sdk.util.DisplayUtil;
import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.List;

public class LoginDeviceAdapter extends BaseAdapter {

	protected final Context context;// android 上下文
	protected final Account account;
	/**
	 * Index 0 is taken to be the current device; getView labels it with "lib_device_your_device".
	 */
	protected List<OnlineDevice> devices; 
	protected int mode = 2;// 默认是设备下网管理弹框
	/**
	 * -1 means nothing is selected; toggleSelection and the delete callback keep it in sync with
	 * the devices' selected flags.
	 */
	private int selectedPosition = -1;

	public void setDevices(List<OnlineDevice> devices) {
		// Replaces the whole list and redraws; selectedPosition is not reset here.
		this.devices = devices;
		notifyDataSetChanged();
	}

	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	protected LoginDeviceAdapter(Context context, Account account, List<OnlineDevice> devices) {
		this.context = context;
		this.account = account;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		if (devices == null) {
			return 0;	
		} 
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		// Guards only the empty case; with a non-empty list, an out-of-range position still
		// reaches List.get.
		if (getCount() > 0) {
			return devices.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final OnlineDevice device = devices.get(position);
		final DeviceViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lib_item_login_device"), null);
			holder = new DeviceViewHolder();
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}

		// 设置图标
		String drawable ;
		// Maps osType codes to drawable resource names: 1, 2, 4 and 18 have their own icons, and
		// every other code falls back to the generic other-device icon.
		switch (device.getOsType()) {
			case 1:
				drawable = "evdavan_manage_login_device_ios";
				break;
			case 2:
				drawable = "evdavan_manage_login_device_android";
				break;
			case 4:
				drawable = "evdavan_manage_login_device_pc";
				break;
			case 18:
				drawable = "evdavan_manage_login_device_harmony";
				break;
			default:
				drawable = "evdavan_manager_login_other_device";
				break;
		}
		holder.ivLoginDevice.setBackground(DrawableUtil.getBackgroundDrawable(context, drawable));

		// 设置描述或状态, 排除本机的状态为 "这是您的设备"
		if (position > 0) {
			if (device.isOffline()) {
				holder.tvLoginDeviceStatus.setText(ResourceUtil.getString(context, "lib_device_has_offline"));
			} else {
				holder.tvLoginDeviceStatus.setText("");
			}
		} else {
			holder.tvLoginDeviceStatus.setText(ResourceUtil.getString(context, "lib_device_your_device"));
		}
		holder.tvLoginDeviceDescription.setText(device.getDeviceName());

		// 设备描述和下网的过长的问题
		holder.tvLoginDeviceDescription.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Widths are read after layout, when real sizes are known.
				int textWidth = holder.tvLoginDeviceDescription.getWidth();
				int groupWidth = holder.llLoginDeviceDesc.getWidth();
				int statusWidth = holder.tvLoginDeviceStatus.getWidth();
				int offset = DisplayUtil.dpToPx(context, 12);
				// If the description, the status and a 12dp gap all fit in the group, the
				// description wraps its content; otherwise it gets width 0 and weight 1, so it
				// shrinks to the space left and the status stays visible. For example, a 300px
				// group with a 200px description, a 60px status and a 24px gap gives 284 < 300, so
				// the description wraps.
				if (textWidth + statusWidth + offset < groupWidth) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvLoginDeviceDescription.getLayoutParams();
					params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
					params.weight = 0;
					holder.tvLoginDeviceDescription.setLayoutParams(params);
				} else {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvLoginDeviceDescription.getLayoutParams();
					params.width = 0;
					params.weight = 1;
					holder.tvLoginDeviceDescription.setLayoutParams(params);
				}
			}
		});

		// Mode 2 hides the checkbox and offers a per-row offline button; only online devices after
		// row 0 get the button.
		if (mode == 2) {
			holder.cbDeviceOffline.setVisibility(View.GONE);
			if (position > 0 && !device.isOffline()) { // 设备列表和功能按钮的展示和隐藏，以及点击监听
				holder.loginDeviceDivider.setVisibility(View.VISIBLE);
				holder.tvForceDeviceOffline.setVisibility(View.VISIBLE);
				holder.tvForceDeviceOffline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's own device is captured as final, so the click acts on the
						// device bound at that moment.
						deleteDevice(context, device);
					}
				});
			} else {
				holder.loginDeviceDivider.setVisibility(View.GONE);
				holder.tvForceDeviceOffline.setVisibility(View.GONE);
			}
		} else {
			holder.loginDeviceDivider.setVisibility(View.GONE);
			holder.tvForceDeviceOffline.setVisibility(View.GONE);
			// Both checks are needed: the index must match the adapter's selection and the
			// device's flag must be set, so a stale flag on another row never shows as checked.
			boolean checked = position == selectedPosition && device.isSelected();
			holder.cbDeviceOffline.setChecked(checked);

			if (position > 0 && !device.isOffline()) { // 排除本机,以及已经下网的设备
				holder.cbDeviceOffline.setVisibility(View.VISIBLE);
				// 绑定checkbox的点击
				holder.cbDeviceOffline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The checkbox and the whole row both toggle the same selection, so
						// tapping either one behaves the same.
						toggleSelection(position);
					}
				});
				// 绑定点击事件
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleSelection(position);
					}
				});
			} else { //  排除 本机和已下网设备
				holder.cbDeviceOffline.setVisibility(View.GONE);
				// Listeners are cleared because recycled views may still carry click handlers from
				// an eligible row.
				holder.cbDeviceOffline.setOnClickListener(null);
				view.setOnClickListener(null);
			}
		}
		return view;
	}


	// 手动选择时更新选中位置
	private void toggleSelection(int position) {
		// Ignores positions outside the current list.
		if (position < 0 || position >= devices.size()) return;
		// Clears the previous device's flag first, so at most one device carries selected=true.
		if (selectedPosition != -1 && selectedPosition < devices.size()) {
			// 清除之前选中的状态
			devices.get(selectedPosition).setSelected(false);
			notifyDataSetChanged(); // 刷新界面
		}
		// 切换当前点击的item
		OnlineDevice selectedDevice = devices.get(position);
		// Example: with row 2 selected, tapping row 3 clears row 2's flag and selects row 3;
		// tapping row 3 again clears its flag and sets the position to -1.
		if (this.selectedPosition != position) {
			// 如果点击的不是已选中项，则选中当前项
			setSelectedPosition(position);
			selectedDevice.setSelected(true);
		} else {
			// 如果点击的是已选中项，则取消选中
			setSelectedPosition(-1);
			selectedDevice.setSelected(false);
		}
		notifyDataSetChanged(); // 刷新界面
	}

	/**
	 * Every change of selection, including clearing to -1, is passed to the listener if one is
	 * set.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		if (itemSelectedListener != null) {
			itemSelectedListener.onPositionSelected(selectedPosition);
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public interface OnPositionSelectedListener {
		void onPositionSelected(int position);
	}

	private OnPositionSelectedListener itemSelectedListener;

	public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	/**
	 * Fields are filled by ViewInjector from the str_ID of each ViewMapping annotation.
	 */
	private static class DeviceViewHolder {
		@ViewMapping(str_ID = "ivLoginDevice")
		private ImageView ivLoginDevice;
		@ViewMapping(str_ID = "llLoginDeviceDesc")
		private ViewGroup llLoginDeviceDesc;
		@ViewMapping(str_ID = "tvLoginDeviceDescription")
		private TextView tvLoginDeviceDescription;
		@ViewMapping(str_ID = "tvLoginDeviceStatus")
		private TextView tvLoginDeviceStatus;
		@ViewMapping(str_ID = "tvForceDeviceOffline")
		private TextView tvForceDeviceOffline;
		@ViewMapping(str_ID = "loginDeviceDivider")
		private View loginDeviceDivider;
		@ViewMapping(str_ID = "cbDeviceOffline")
		private CheckBox cbDeviceOffline;
	}


	/**
	 * Logs a click event, then runs the offline request for device.getDeviceId() under the current
	 * account, showing the "offlining" loading text. The given context is used for the callback
	 * and RequestManager, while the API client and tracking use the adapter's own context.
	 */
	public void deleteDevice(Context context, final OnlineDevice device) {

		EventTracker.getInstance().trackEvent(this.context, "clickDeleteDeviceButton", CommonParams.getParams(this.context)); // 点击下网本机按钮埋点

		RequestDialogBuilder builder = new RequestDialogBuilder.Builder()
				.setLoadingText(ResourceUtil.getString(this.context, "lib_device_offlining_device"))
				.setCallback(new DeleteDeviceCallback(context, device))
				.setRequest(new RequestManager.Request() {
					@Override
					public ApiResult execute() {
						ApiClient client = new ApiClient(LoginDeviceAdapter.this.context);
						return client.offlineDevice(account, device.getDeviceId());
					}
				})
				.build();

		RequestManager.getInstance().request(context, builder);
	}

	private class DeleteDeviceCallback extends RequestManager.Callback {
		private final Context context;
		private final OnlineDevice device;
		private DeleteDeviceCallback(Context context, OnlineDevice device) {
			this.context = context;
			this.device = device;
		}
		@Override
		public void onSuccess(ApiResult result) {
			super.onSuccess(result);
			ToastUtil2.show(context, ResourceUtil.getString(context, "lib_device_offline_device_success"));
			// Matches by device id rather than by object, so the update lands on the entry in the
			// current list even if setDevices replaced it. The loop stops at the first match; with
			// no match, the selection and view are left unchanged.
			for (OnlineDevice onlineDevice : devices) {
				if (onlineDevice.getDeviceId().equals(device.getDeviceId())) {
					onlineDevice.setOffline(true);
					// Clearing the selection is needed because a device that is now offline can no
					// longer be chosen.
					setSelectedPosition(-1);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

}
