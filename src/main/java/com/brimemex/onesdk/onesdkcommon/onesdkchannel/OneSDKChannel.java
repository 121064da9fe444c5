/*
 * Adapts OneSDKChannelBase to EvdavanPlatform. onInitImpl applies float view options from the init
 * config and then registers the app. onLoginImpl stores the login callback and starts the flow
 * chosen by loginType. onPayImpl checks that the OneSDK and platform accounts match before sending
 * an order. All login status codes arrive in one listener, which can also report logout and which
 * exchanges the platform uid and token for a OneSDK login. Each lifecycle hook passes the mark
 * made in the latest onCreate. Named extra functions run on the UI thread, handled here or by
 * SupportFunctionRegistry.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.brimemex.onesdk.onesdkcommon.onesdkchannel.support.SupportFunctionRegistry;
import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonLoginParams;
import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonOrderParams;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.framework.IChannelInit;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogout;
import com.brimemex.onesdk.onesdkcore.framework.IChannelPay;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKChannelBase;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevConfig;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Bridges OneSDK init, login, pay, logout and lifecycle calls to EvdavanPlatform. The integer codes
 * from Evdavan callbacks are mapped onto the IChannel* callbacks below.
 */
public final class OneSDKChannel extends OneSDKChannelBase {

	/**
	 * Returned by getLoginSchemeVersion for the base class to read.
	 */
	private static final String LOGIN_SCHEME_VERSION = "2";

	private static final String TAG = "OneSDKChannel";

	/**
	 * Created together with the channel object, so it binds to the looper of the thread that
	 * builds the channel. Float view show and hide requests are posted through it.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Set by evdavan_startScanCode and by broadcast-callback functions, keeping only the first
	 * callback passed. The receiver always reports to the last listener stored.
	 */
	private IOneSDKListener mOneSDKListener;

	/**
	 * Assigned in onLoginImpl. The login listener uses it without a null check, so onLoginImpl has
	 * to run before any Evdavan login callback arrives.
	 */
	private IChannelLogin mChannelLogin;

	/**
	 * Written only by onLogoutImpl and never reset elsewhere. While it is null, login status codes
	 * 5 and 6 fall back to onesdkChannelLogoutSuccess on the base class.
	 */
	private IChannelLogout mChannelLogout;

	// mFloatLocation为0时左，为1时右
	private int mFloatLocation;
	/**
	 * This field and the other float fields near it keep the values read in initFloatViewParams.
	 * They are only written there, and there they are passed on to EvdavanPlatform.
	 */
	private boolean mFloatViewMenuHorizontal;
	private boolean mCanAdsorbMove;
	private float mDirectionY;
	private boolean mUseSmallFloatView;

	/**
	 * Timestamp string from onCreate that keys every Evdavan lifecycle and float view call to this
	 * activity instance. It is null before onCreate.
	 */
	private String mCurrentActivityInstanceMark;

	/**
	 * Null until setLoginParams runs. onEvdavanLoginSucceed builds its own params and never
	 * touches this field.
	 */
	private CommonLoginParams mLoginParams;


	@Override
	public OneSDKDevConfig initOneSDKDevEnv() {
		// Fixes the OneSDK environment to mainland online network mode and mainland locale. No
		// other mode is chosen anywhere in this class.
		return new OneSDKDevConfig.Builder(DownloadParams.NetMode.MAINLAND_ONLINE)
				.localeMode(OneSDKLocalConfig.LocaleMode.MAINLAND)
				.build();
	}

	/**
	 * Pushes the float view settings from the init config to EvdavanPlatform. Each key is
	 * dereferenced directly, so a missing key throws NullPointerException.
	 */
	private void initFloatViewParams() {
		HashMap<String, Param> commonChannelSdkConfig = getInitConfig();
		// Shares the init config map with SupportFunctionRegistry through a static field, so
		// registry functions can read init params once this has run.
		SupportFunctionRegistry.sInitParams = commonChannelSdkConfig;
		EvdavanPlatform.getInstance().setDebugMode(getActivity(),
				OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug());
		//mFloatLocation为0时左，为1时右
		mFloatLocation = commonChannelSdkConfig.get("floatLocation").getIntValue();
		// Any value other than 0 puts the float view on the right, e.g. a config value of 2 also
		// gives RIGHT.
		if(mFloatLocation==0){
			EvdavanPlatform.getInstance().setDirection(AbstractFloatView.Direction.LEFT);
		}else{
			EvdavanPlatform.getInstance().setDirection(AbstractFloatView.Direction.RIGHT);
		}
		//是否可拖动float吸附
		mCanAdsorbMove = commonChannelSdkConfig.get("canAdsorbMove").getBooleanValue();
		EvdavanPlatform.getInstance().setCanAdsorbMove(mCanAdsorbMove);
		// Full screen is always turned on, whatever the config holds.
		EvdavanPlatform.getInstance().setFullScreen(getActivity(), true);

		mDirectionY = commonChannelSdkConfig.get("floatLocationY").getFloatValue();
		EvdavanPlatform.getInstance().setDirectionY(mDirectionY);
		
		//是否使用小的FloatView
		mUseSmallFloatView = commonChannelSdkConfig.get("useSmallFloatView").getBooleanValue();
		// The small float view flag and the horizontal menu flag below are read from the same
		// config map as the location keys.
		EvdavanPlatform.getInstance().setUseSmallFloatView(mUseSmallFloatView);

		mFloatViewMenuHorizontal = commonChannelSdkConfig.get("floatViewMenuHorizontal").getBooleanValue();;
		EvdavanPlatform.getInstance().setFloatViewMenuHorizontal(getActivity(),mFloatViewMenuHorizontal);
	}

	/**
	 * Registers the app id and key with Evdavan. The result of init arrives later through
	 * initFinished.
	 */
	private void initEvdavanApp(final IChannelInit iChannelInit) {
		// Needs the keys evdavan_appId, evdavan_appKey and openWifiLock in the init config. A
		// missing one throws NullPointerException before or after initAppInfo is called.
		HashMap<String, Param> EvdavanChannelSdkConfig = getInitConfig();
		int evdavanAppId = EvdavanChannelSdkConfig.get("evdavan_appId").getIntValue();
		String evdavanAppKey = EvdavanChannelSdkConfig.get("evdavan_appKey").getStringValue();

		/****************************渠道SDK初始化状态回调********************************/
		EvdavanPlatform.getInstance().initAppInfo(getActivity(), evdavanAppId, evdavanAppKey, new EvdavanPlatform.OnInitListener() {
			@Override
			public void initFinished(int code) {
				// Codes other than -1 and 0 fall through the switch, so neither init callback
				// fires for them.
				switch (code) {
					case -1:
						iChannelInit.onChannelInitFail(String.valueOf(code));
						// Right after failure is reported, the current activity is closed.
						getActivity().finish();
						break;
					case 0:
						LogUtil.d(TAG, "init evdavan Succeed");
						iChannelInit.onChannelInitSucceed();
						break;
				}
			}
		});

		// The Wi-Fi lock setting is applied right after initAppInfo is called, without waiting for
		// initFinished.
		boolean openWifiPowerLock = EvdavanChannelSdkConfig.get("openWifiLock").getBooleanValue();
		EvdavanPlatform.getInstance().setOpenWifiPowerLock(getActivity(), openWifiPowerLock);
		// Only means the calls were issued; the init outcome is reported separately through
		// initFinished.
		LogUtil.d(TAG, "init initSucceed init ok");
	}

	/**
	 * Maps Evdavan login status codes to OneSDK login callbacks. Codes 1 and 6 go on to the OneSDK
	 * login, and codes 5 and 6 report a logout first.
	 */
	private EvdavanPlatform.OnLoginListener mOnLoginListener = new EvdavanPlatform.OnLoginListener() {
		@Override
		public void finishLoginProgress(int status) {
			// Statuses 1 and 6 both report channel success before the OneSDK exchange starts, so
			// the game hears of channel success first in both cases.
			switch (status) {
				//登录成功
				case 1:
					mChannelLogin.onCommonChannelLoginSucceed();
					//处理老虎登录成功的逻辑
					onEvdavanLoginSucceed();
					break;
				//登录失败
				case 2:
					mChannelLogin.onCommonChannelLoginFail(2, "PLATFORM_LOGIN_FAIL");
					LogUtil.d(TAG," loginFailed PLATFORM_LOGIN_FAIL");
					break;
				//登录取消
				case 3:
					LogUtil.d(TAG,"loginCancelled PLATFORM_LOGIN_CANCEL");
					mChannelLogin.onCommonChannelLoginCancelled();
					break;
				//隐藏登录界面
				case 4:
					LogUtil.d(TAG,"PLATFORM_HIDDEN");
					// Hiding the login UI sends no IChannelLogin callback; it only asks the
					// platform for the login status again.
					EvdavanPlatform.getInstance().getLoginStatus(getActivity());
					break;
				case 5:
					LogUtil.d(TAG,"PLATFORM_LOGOUT");
					// Uses the callback from the latest onLogoutImpl if one was stored; otherwise
					// the logout is reported through the base class method.
					if(mChannelLogout!=null){
						mChannelLogout.onChannelLogoutSucceed();
					}else{
						onesdkChannelLogoutSuccess();
					}
					break;
				// Differs from status 5 in that, after reporting the logout, it goes on exactly as
				// a new login success.
				case 6:
					if(mChannelLogout!=null){
						mChannelLogout.onChannelLogoutSucceed();
					}else{
						onesdkChannelLogoutSuccess();
					}
					mChannelLogin.onCommonChannelLoginSucceed();
					//处理老虎登录成功的逻辑
					onEvdavanLoginSucceed();
					break;
				default:
					// Unknown statuses are only logged, so no login callback is completed for
					// them.
					LogUtil.d(TAG,"PLATFORM_LOGIN_ERROR_CODE: "+ status);
					break;
			}
		}
		// Exchanges the Evdavan uid and token for a OneSDK login. The uid is kept as a long, so
		// large ids keep their value. getCurrentAccount must not return null here.
		private void onEvdavanLoginSucceed() {
			// uid and token come from two separate getCurrentAccount calls made one after the
			// other.
			long uid = EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getUserId();
			String token = EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getToken();
			LogUtil.d(TAG, "onEvdavanLoginSucceed uid:" + uid + "\ntoken:"+ token);
			CommonLoginParams params = new CommonLoginParams();
			// The long uid becomes decimal text, e.g. 12345L gives "12345". This is the form
			// evdavanPay compares against the OneSDK id.
			params.setChannelUid(String.valueOf(uid));
			params.setChannelToken(token);

			loginOneSDK(getActivity(), params, new IOneSDKChannelLogin() {
				@Override
				public void onOneSDKChannelLoginSucceed(String result) {
					LogUtil.d(TAG, "login evdavan succeed, msg:" + result);
					// mChannelLogin is read when the OneSDK answer arrives, so the result goes to
					// whichever callback the latest onLoginImpl stored.
					mChannelLogin.onOneSDKLoginSucceed();
				}
				@Override
				public void onOneSDKChannelLoginFailed(int errorCode, String msg) {
					LogUtil.d(TAG, "login evdavan failed, msg:" + msg);
					// On OneSDK failure the Evdavan account is logged out too, so the channel and
					// OneSDK do not stay in different login states.
					EvdavanPlatform.getInstance().logoutAccount(getActivity());
					mChannelLogin.onOneSDKLoginFail(errorCode, msg);
				}
			});
		}
	};

	/**
	 * Relays Evdavan phone bind/verify broadcasts and PC login broadcasts to the last stored
	 * mOneSDKListener. Nothing is sent while it is null.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only these two actions are handled, matching the two actions the receiver is
			// registered for in onCreate.
			if("evdavan.intent.action.BIND_OR_VERIFY_PHONE".equals(intent.getAction())){
				// With the -1 default, a missing extra matches neither case and is ignored; only
				// values 2 and 3 produce a callback.
				int verifyPhone = intent.getIntExtra("bind_or_verify_phone", -1);
				switch (verifyPhone) {
					case 2:
						LogUtil.d(TAG,"手机验证成功");
						if(mOneSDKListener!=null){
							// On success the current account phone is sent as the message. This
							// needs a current account when the broadcast arrives.
							mOneSDKListener.onOneSDKListenerCallBack(0, EvdavanPlatform.getInstance().getCurrentAccount(context).getPhone());
						}
						break;
					case 3:
						LogUtil.d(TAG,"手机验证失败");
						if(mOneSDKListener!=null){
							mOneSDKListener.onOneSDKListenerCallBack(-1, "手机验证失败");
						}
						break;
				}
			}else if("evdavan.intent.action.PCLOIGN_SUCCESS".equals(intent.getAction())){
				if(mOneSDKListener!=null){
					// PC login success always reports code 0 with the fixed text "success".
					mOneSDKListener.onOneSDKListenerCallBack(0, "success");
				}
			}
		}
	};

	/**
	 * loginType from the login config picks the Evdavan flow. Values other than 0, 2 and 4 start no
	 * login, and no callback ever fires.
	 */
	private void evdavanLogin(Activity activity) {
		// A missing loginType key throws NullPointerException at getIntValue before any login
		// starts.
		int loginType = ((Param) getLoginConfig().get("loginType")).getIntValue();
		LogUtil.d(TAG, "loginType:" + loginType);
		switch (loginType) {
			case 0:
				EvdavanPlatform.getInstance().loginForGame(activity, mOnLoginListener);
				break;
			case 2:
				EvdavanPlatform.getInstance().doEvdavanLogin(activity, mOnLoginListener);
				break;
			case 4:
				// Login type 4 always uses the WEIXIN third-party platform.
				EvdavanPlatform.getInstance().doThirdLogin(activity, ThirdPlatform.WEIXIN, mOnLoginListener);
				break;
		}
	}

	/**
	 * Copies price, description, server, role and product name into a new EvdavanOrder. Goods id,
	 * count and verify sign are added only when getQRCodeAccountPlatform returns 3. The order
	 * number is left for the caller to set.
	 */
	private EvdavanOrder getEvdavanOrder(OneSDKOrderParams commonChannelSdkOrderParams, String payParams) {
		EvdavanOrder evdavanGameOrder = new EvdavanOrder();
		evdavanGameOrder.setPrice(commonChannelSdkOrderParams.getPrice());
		evdavanGameOrder.setDescription(commonChannelSdkOrderParams.getProductDesc());
		evdavanGameOrder.setServerId(commonChannelSdkOrderParams.getServerId());
		evdavanGameOrder.setRoleId(commonChannelSdkOrderParams.getRoleId());
		evdavanGameOrder.setRoleName(commonChannelSdkOrderParams.getRoleName());
		evdavanGameOrder.setGoodInfo(commonChannelSdkOrderParams.getProductName());

		if (EvdavanPlatform.getInstance().getQRCodeAccountPlatform(getActivity()) == 3) {
			evdavanGameOrder.setGoodId(commonChannelSdkOrderParams.getProductId());
			evdavanGameOrder.setGoodNum(commonChannelSdkOrderParams.getProductCount());
			// If payParams is not valid JSON or lacks evdavanPurchaseToken, the exception is printed
			// and the order goes on without a verify sign.
			try {
				JSONObject jsonObject = new JSONObject(payParams);
				evdavanGameOrder.setVerifySign(jsonObject.getString("evdavanPurchaseToken"));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return evdavanGameOrder;
	}

	/**
	 * Pays only if the OneSDK user matches the current Evdavan account. On a mismatch a toast is
	 * shown and iChannelPay is never called.
	 */
	private void evdavanPay(final OneSDKOrderParams commonChannelSdkOrderParams, String payParams, final IChannelPay iChannelPay) {
		/******************** 确认账号没有异常 ********************/
		String userId = initOneSDKDevFacade().getAccount().getUserId();
		Account currentAccount = EvdavanPlatform.getInstance().getCurrentAccount(getActivity());
		if (currentAccount != null) {
			// Removes the "9_" text before comparing with the numeric Evdavan id, e.g. "9_12345"
			// becomes "12345". The check is skipped when no Evdavan account exists.
			String uid = userId.replace("9_", "");
			// Example: OneSDK id "9_100" and platform id 100 match and the order proceeds; "9_100"
			// against 101 shows the toast and returns.
			if (!uid.equals(String.valueOf(currentAccount.getUserId()))) {
				Toast.makeText(getActivity(), "系统检测到您的账号存在异常，无法进行储值，请您退出游戏重新登录，" +
								"然后在继续游戏", Toast.LENGTH_LONG).show();
				return;
			}
		}
		EvdavanOrder evdavanGameOrder = getEvdavanOrder(commonChannelSdkOrderParams, payParams);
		// Set after getEvdavanOrder, so the order number is always the OneSDK order id.
		evdavanGameOrder.setOrderNo(getOneSDKOrderId());

		/*********************** 渠道SDK支付 ***********************/
		EvdavanPlatform.getInstance().payment(getActivity(), evdavanGameOrder, new EvdavanPlatform.OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				// Codes 0 and -1 both end as cancelled. Codes 1 and 3 end as failures that carry
				// the same number as their error code. Code 2 ends as success. Any other code ends
				// as unknown, with the code in the message.
				switch (code) {
					case 0:
						iChannelPay.onCommonChannelPayCancelled();
						LogUtil.d(TAG, "下单成功");
						break;
					case 1:
						iChannelPay.onCommonChannelPayFail(1, "PLATFORM_ORDER_FAIL");
						LogUtil.d(TAG, "下单失败");
						break;
					case 2:
						iChannelPay.onCommonChannelPaySucceed();
						LogUtil.d(TAG, "支付成功");
						break;
					case 3:
						iChannelPay.onCommonChannelPayFail(3, "PLATFORM_ORDER_PAY_FAIL");
						LogUtil.d(TAG, "支付失败");
						break;
					case -1:
						LogUtil.d(TAG, "支付取消");
						iChannelPay.onCommonChannelPayCancelled();
						break;
					default:
						iChannelPay.onCommonChannelPayUnknow("error code: " + code);
						LogUtil.d(TAG, "error code: " + code);
						break;
				}
			}
		});
	}

	@Override
	public ConfigReader getConfigReader() {
		// A new reader bound to the current activity is created on every call.
		return new OneSDKChannelConfigReader(getActivity());
	}

	/**
	 * Role and zone go to EvdavanPlatform before the completion callback fires.
	 */
	@Override
	protected void submitCreateRoleUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		/***************************** 游戏对接 ******************************/
		//在此游戏客户端通知渠道SDK角色信息.
		EvdavanPlatform.getInstance().setRoleAndServer(getActivity(), userinfo.getRoleId(), userinfo.getRoleName(), userinfo.getZoneId(), userinfo.getZoneName());
		iCompleteCallback.onComplete();
		LogUtil.d(TAG, "创建角色");
		printUserInfo(userinfo);
	}

	/**
	 * Sends the same role and zone call as role creation; only the log text differs.
	 */
	@Override
	protected void submitEnterServerUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		//进入服务器时调用此方法
		EvdavanPlatform.getInstance().setRoleAndServer(getActivity(), userinfo.getRoleId(), userinfo.getRoleName(), userinfo.getZoneId(), userinfo.getZoneName());
		iCompleteCallback.onComplete();
		LogUtil.d(TAG, "角色进入服务器");
		printUserInfo(userinfo);
	}

	/**
	 * Level-up sends nothing to EvdavanPlatform; it only completes the callback and logs.
	 */
	@Override
	protected void submitLevelUpUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		//游戏升级角色时调用此方法
		/************************* 游戏升级角色处理 *************************/
		iCompleteCallback.onComplete();
		LogUtil.d(TAG, "角色升级");
		printUserInfo(userinfo);
	}

	/**
	 * Writes all role fields as one debug log entry, one field per line. Only the three submit
	 * methods call it.
	 */
	private void printUserInfo(OneSDKUserInfo userinfo) {
		LogUtil.d(TAG, new StringBuffer()
				.append("roleId:").append(userinfo.getRoleId()).append("\n")
				.append("roleName:").append(userinfo.getRoleName()).append("\n")
				.append("roleCreateTime:").append(userinfo.getRoleCreateTime()).append("\n")
				.append("lv:").append(userinfo.getLv()).append("\n")
				.append("vip:").append(userinfo.getVip()).append("\n")
				.append("balance:").append(userinfo.getBalance()).append("\n")
				.append("partyName(帮会):").append(userinfo.getPartyName()).append("\n")
				.append("zoneid(区服id):").append(userinfo.getZoneId()).append("\n")
				.append("zoneName(区服name):").append(userinfo.getZoneName())
				.toString());
	}

	/**
	 * Float view settings are applied before app registration. Init success or failure is reported
	 * later by the listener set up in initEvdavanApp.
	 */
	@Override
	public void onInitImpl(final IChannelInit iChannelInit) {
		Log.i(TAG, "onInitImpl: 0000000000000000");
		initFloatViewParams();
		initEvdavanApp(iChannelInit);
	}

	@Override
	public void onLoginImpl(IChannelLogin iChannelLogin) {
		// Stored before the Evdavan flow starts, because the login listener reads it.
		mChannelLogin = iChannelLogin;
		evdavanLogin(getActivity());
	}

	@Override
	public void onPayImpl(OneSDKOrderParams commonChannelSdkOrderParams, String payParams, IChannelPay iChannelPay) {
		// Passes straight through; the account check, order building and code mapping all happen
		// in evdavanPay.
		evdavanPay(commonChannelSdkOrderParams, payParams, iChannelPay);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		// Each onCreate makes a new mark, so every activity instance gets its own Evdavan key. Two
		// onCreate calls in the same millisecond would share a mark.
		mCurrentActivityInstanceMark = "" + System.currentTimeMillis();
		LogUtil.d(TAG, "mCurrentActivityInstanceMark:" + mCurrentActivityInstanceMark);
		// Registered on each onCreate. onDestroy and onRelease both unregister it.
		EvdavanPlatform.registerReceiver(getActivity(), mReceiver,
				new String[]{"evdavan.intent.action.BIND_OR_VERIFY_PHONE", "evdavan.intent.action.PCLOIGN_SUCCESS"});
		EvdavanPlatform.getInstance().onCreate(mCurrentActivityInstanceMark);
		// In every lifecycle method here, the Evdavan hook runs before the super call.
		super.onCreate(savedInstanceState, iCompleteCallback);
	}

	@Override
	public void onResume(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		EvdavanPlatform.getInstance().onResume(getActivity(), mCurrentActivityInstanceMark);
		super.onResume(iCompleteCallback);
	}

	@Override
	public void onRestart(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		EvdavanPlatform.getInstance().onRestart(getActivity(), mCurrentActivityInstanceMark);
		super.onRestart(iCompleteCallback);
	}

	@Override
	public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		EvdavanPlatform.getInstance().onAttachedToWindow(getActivity(), mCurrentActivityInstanceMark);
		super.onAttachedToWindow(iCompleteCallback);
	}

	@Override
	public void onPause(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		EvdavanPlatform.getInstance().onPause(getActivity(), mCurrentActivityInstanceMark);
		super.onPause(iCompleteCallback);
	}

	@Override
	public void onDestroy(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		// The receiver is removed before the platform's own destroy hook runs for this mark.
		EvdavanPlatform.unRegisterReceiver(getActivity(), mReceiver);
		EvdavanPlatform.getInstance().onDestroy(mCurrentActivityInstanceMark);
		super.onDestroy(iCompleteCallback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback iExitCallback) {
		// Only the back key is acted on, and it always goes to the game's exit view. The method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			iExitCallback.onGameHasExitView();
		}
		return false;
	}

	@Override
	public void onRelease(IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		// Only the receiver is removed here; no platform release call is made.
		EvdavanPlatform.unRegisterReceiver(getActivity(), mReceiver);
		super.onRelease(iCompleteCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		// Passed straight to the base class; this channel adds no handling for activity results or
		// permission results.
		super.onActivityResult(requestCode, resultCode, intent, iCompleteCallback);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults, iCompleteCallback);
	}

	/**
	 * Always reports that identification is possible. The other fields are filled only when a
	 * Evdavan account exists.
	 */
	@Override
	protected OneSDKIdentification getChannelIdentification() {
		OneSDKIdentification identification = new OneSDKIdentification();
		identification.setCanIdentification(true);
		Account account = EvdavanPlatform.getInstance().getCurrentAccount(getActivity());
		if(account != null){
			// Identification status is asked of the platform separately, while age, sex and civic
			// type come from the account object.
			identification.setHasIdentification(EvdavanPlatform.getInstance().isHasIdentification(getActivity()));
			identification.setAge(account.getRealNameAge());
			OneSDKIdentification.Sex sex;
			// Sex code 1 maps to MALE and 2 to FEMALE. Code 0 and any other value give UNKNOWN,
			// e.g. 7 becomes UNKNOWN.
			switch (account.getRealNameSex()) {
				case 0:
					sex = OneSDKIdentification.Sex.UNKNOWN;
					break;
				case 1:
					sex = OneSDKIdentification.Sex.MALE;
					break;
				case 2:
					sex = OneSDKIdentification.Sex.FEMALE;
					break;
				default:
					sex = OneSDKIdentification.Sex.UNKNOWN;
					break;
			}
			identification.setSex(sex);
			OneSDKIdentification.CitizenType citizenType;
			// Civic type 1 maps to MAINLAND and 2 to OVERSEAS. Code 0 or any other value gives
			// UNIDENTIFICATION.
			switch (account.getRealNameCivicType()) {
				case 0:
					citizenType = OneSDKIdentification.CitizenType.UNIDENTIFICATION;
					break;
				case 1:
					citizenType = OneSDKIdentification.CitizenType.MAINLAND;
					break;
				case 2:
					citizenType = OneSDKIdentification.CitizenType.OVERSEAS;
					break;
				default:
					citizenType = OneSDKIdentification.CitizenType.UNIDENTIFICATION;
					break;
			}
			identification.setCitizenType(citizenType);
		}
		return identification;
	}

	@Override
	public void commonCallFunction(final String functionName, final OneSDKParam onesdkParam, final IOneSDKListener... callbacks) {
		// The named function always runs on the UI thread, even when called from another thread.
		// Results come back through the listeners, never as a return value.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				callFunctions(functionName, onesdkParam, callbacks);
			}
		});
	}

	/**
	 * The evdavan_* names are handled here and any other name goes to SupportFunctionRegistry. This
	 * list has to match commonIsSupportFunction.
	 */
	private void callFunctions(String functionName, OneSDKParam onesdkParam, IOneSDKListener... callbacks) {
		LogUtil.v(TAG, "callFunctions: " + functionName + " OneSDKParam:" + onesdkParam);
		if (functionName.equals("evdavan_startScanCode")) {
			EvdavanPlatform.getInstance().startScanCode(getActivity());
			// Only the first listener is kept, and later receiver broadcasts are sent to it; any
			// extra listeners passed in are not stored.
			if (callbacks != null && callbacks.length > 0) {
				mOneSDKListener = callbacks[0];
			}
		} else if (functionName.equals("evdavan_hideFloatView")) {
			// Show and hide are queued on mHandler rather than run inline, so they run in a later
			// message on that handler's thread, using the mark current at that time.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					EvdavanPlatform.getInstance().setHideFloatView(getActivity(),
							mCurrentActivityInstanceMark, true);
				}
			});
		} else if (functionName.equals("evdavan_showFloatView")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					EvdavanPlatform.getInstance().setHideFloatView(getActivity(),
							mCurrentActivityInstanceMark, false);
				}
			});
		} else if (functionName.equals("evdavan_startAccountHome")) {
			EvdavanPlatform.getInstance().startAccountHome(getActivity());
		} else if (functionName.equals("evdavan_startAccountForum")) {
			EvdavanPlatform.getInstance().startAccountForum(getActivity());
		} else if (functionName.equals("evdavan_startCustomerForum")) {
			EvdavanPlatform.getInstance().startCustomerForum(getActivity());
		} else if (functionName.equals("evdavan_startCustomer")) {
			EvdavanPlatform.getInstance().startCustomer(getActivity());
		} else {
			// Broadcast-callback functions replace mOneSDKListener with their first listener
			// before the registry call, so receiver results reach them.
			if (SupportFunctionRegistry.isBroadcastCallbackFunction(functionName)) {
				if (callbacks != null && callbacks.length > 0) {
					mOneSDKListener = callbacks[0];
				}
			}
			// Any name not matched above is passed on here; whether it is supported is decided
			// inside SupportFunctionRegistry.
			SupportFunctionRegistry.invokeFunction(getActivity(), functionName,
					onesdkParam, callbacks);
		}
	}

	/**
	 * Must list the same evdavan_* names that callFunctions handles directly.
	 */
	@Override
	public boolean commonIsSupportFunction(String functionName) {
		if (functionName.equals("evdavan_startScanCode")) {
			return true;
		}
		if (functionName.equals("evdavan_hideFloatView")) {
			return true;
		}
		if (functionName.equals("evdavan_showFloatView")) {
			return true;
		}
		if (functionName.equals("evdavan_startAccountHome")) {
			return true;
		}
		if (functionName.equals("evdavan_startAccountForum")) {
			return true;
		}
		if (functionName.equals("evdavan_startCustomerForum")) {
			return true;
		}
		if (functionName.equals("evdavan_startCustomer")) {
			return true;
		}
		// Names not handled here fall back to the registry's own support list.
		return SupportFunctionRegistry.isSupportFunction(functionName);
	}

	@Override
	public void onLogoutImpl(IChannelLogout iChannelLogout) {
		// Stored even when null. A null value makes the login listener report logout codes through
		// onesdkChannelLogoutSuccess instead.
		mChannelLogout = iChannelLogout;
		if(iChannelLogout == null){
			LogUtil.d(TAG,"iChannelLogout is null ");
		}else{
			LogUtil.d(TAG,"iChannelLogout is not  null ");
		}
		// Nothing is reported here; mChannelLogout is only called from the login listener on
		// status 5 or 6.
		EvdavanPlatform.getInstance().logoutAccount(getActivity());
	}

	@Override
	public BaseOrderParams onPayInit(OneSDKOrderParams oneSDKOrderParams) {
		// Arguments follow the constructor order: order number, price, server, product id, product
		// name, ext. Role id and token stay unset unless the branch below runs.
		CommonOrderParams commonOrderParams = new CommonOrderParams(
			oneSDKOrderParams.getOrderNum(),
			oneSDKOrderParams.getPrice(),
			oneSDKOrderParams.getServerId(),
			oneSDKOrderParams.getProductId(),
			oneSDKOrderParams.getProductName(),
			oneSDKOrderParams.getExt());

		// Role id and Evdavan token are added only when getQRCodeAccountPlatform returns 3. This
		// requires a current Evdavan account, or getToken throws.
		if (EvdavanPlatform.getInstance().getQRCodeAccountPlatform(getActivity()) == 3) {
			commonOrderParams.setSimulatorLogin(true);
			commonOrderParams.setRoleId(oneSDKOrderParams.getRoleId());
			commonOrderParams.setChannelToken(EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getToken());
		}
		return commonOrderParams;
	}

	/**
	 * Deprecated form. className and observers are not read; only functionName, the param and the
	 * listeners go to callFunctions on the UI thread.
	 */
	@Deprecated
	@Override
	public void commonCallFunction(final String className, final String functionName, 
		final Class[] observers, final OneSDKParam onesdkParam, final IOneSDKListener... listeners) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				callFunctions(functionName, onesdkParam, listeners);
			}
		});
	}

	@Deprecated
	@Override
	public boolean commonIsSupportFunction(String className, String functionName) {
		// className is not read; the answer comes from the single-argument check.
		return commonIsSupportFunction(functionName);
	}

	@Override
	public String getChannelVersion() {
		return CHANNEL_VERSION;
	}

	@Override
	public int getMainChannelId() {
		// getMainChannelId and getChannelId both return the same CHANNEL_ID.
		return CHANNEL_ID;
	}

	@Override
	public String getChannelName() {
		return CHANNEL_NAME;
	}

	@Override
	public int getChannelId() {
		return CHANNEL_ID;
	}

	@Override
	protected String getLoginSchemeVersion() {
		return LOGIN_SCHEME_VERSION;
	}

	// 供同包的对话框监听器使用
	void setLoginParams(CommonLoginParams loginParams) {
		mLoginParams = loginParams;
	}

	CommonLoginParams getLoginParams() {
		return mLoginParams;
	}

	Activity getLoginActivity() {
		// Returns getActivity at call time, so LoginConfirmListener gets the activity that is
		// current when the click happens.
		return getActivity();
	}

	static String getTag() {
		// Gives same-package listeners this channel's log tag.
		return TAG;
	}

	// 构建自动登录后上传的渠道用户信息
	static String buildChannelUserInfo(OneSDKChannel channel, String onesdkUid) {
		// Builds a one-field JSON object, e.g. onesdkUid "42" gives {"uid":"42"}. A null uid makes
		// put remove the key, giving {}.
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("uid", onesdkUid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo.toString();
	}

	/**
	 * These constants are returned by getChannelId, getMainChannelId, getChannelName and
	 * getChannelVersion.
	 */
	private static final int CHANNEL_ID = 9;
	private static final String CHANNEL_NAME = "evdavan";
	private static final String CHANNEL_VERSION = "4.7.28";
}
