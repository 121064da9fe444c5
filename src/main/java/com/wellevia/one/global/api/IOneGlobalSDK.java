package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Core entry point. init takes the login and logout callbacks, while login() and logout() take
 * none of their own. Their results therefore reach only the callbacks passed to init, so init has
 * to run first.
 */
public interface IOneGlobalSDK {

    /**
     * global 初始化
     *
     * @param activity
     * @param callback
     * @param loginCallback
     */
    void init(Activity activity, int game_container,  String initParams, IOneGlobalSDKCallback.IInitCallback callback, IOneGlobalSDKCallback.ILoginCallback loginCallback, IOneGlobalSDKCallback.ILogoutCallback logoutCallback);

    /**
     * 获取支付渠道id
     *
     * @return
     */
    int getPayChannelId();

    /**
     * 获取商品列表
     *
     * @param context     context
     * @param itemName    商品列表名称
     * @param productsCallback 获取商品列表回调
     */
    void getProductList(Context context, ArrayList<String> itemName, IOneGlobalSDKCallback.IGetProductsCallback productsCallback);

    /**
     * 登录功能，登录后监听ILoginCallback回调
     */
    void login();

    /**
     * 注销接口，注销后监听ILogoutCallback回调
     *
     */
    void logout();

    /**
     * 判断是否登录状态
     * @return
     */
    boolean isHasLogin();

    /**
     * 获取用户信息接口
     */
    UserInfo getUserInfo();

    /**
     * 支付接口，支付结果监听IPayCallback支付回调
     * @param orderInfo
     * @param callback
     */
    void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback callback);

    void killProcess();

    /**
     * 打开sdk自带的用户中心页面
     */
    void openUserCenter();

    /**
     * 获取玩家角色信息列表
     *
     * @param activity activity
     * @param pageSize 单页最大存储量
     */
    void getUserRoleInfoList(Activity activity, int pageSize, IOneGlobalSDKCallback.IGetUserRoleInfoCallback callback);

    /**
     * 绑定第三方平台帐号
     * @param pType 第三方平台类型
     */
    void bindThirdAccount(int pType, IOneGlobalSDKCallback.ICommonCallback pCallback);

    /**
     * 激活玩家设备
     *
     * @param activity
     * @param cdKey       激活码
     * @param ICallback   结果回调
     */
    void activateDevice(Activity activity, String cdKey, IOneGlobalSDKCallback.IQueryCDKeyCallback ICallback);


    /**
     * 查询用户是否有资格进行激活玩家设备操作
     *
     * @param pContext activity
     * @param pCallback IQueryUserActiveQualificationCallback 回调
     */
    void queryUserActiveQualification(Activity pContext, String userId,IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback  pCallback);

    /**
     * 扫码接口
     * @param activity  页面context
     * @param callback  返回回调
     */
    void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback);


    /**
     * 兑换码接口
     *
     * @param code      兑换码
     * @param gameId  游戏ID
     * @param serverId  区服ID
     * @param roleId    角色ID
     * @param userId    当前登录的userId
     * @param impl      结果回调
     */

    void redeemCouponCode(Activity pActivity, String code, String gameId, String serverId, String roleId, String userId, HashMap<String, String> external, IOneGlobalSDKCallback.IVerifyRedeemCodeCallback impl);
    
    /**
     * 打开CDKey输入框
     *
     * @param cdKey
     * @param callback
     */
    void displayCDKeyDialog(Activity activity,String cdKey,IOneGlobalSDKCallback.IOpenCDKeyCallback callback);
    
    /**
     * 查询预约码
     *
     * @param activity
     * @param actCode           预约码
     * @param callback          此次预约码的结果回调
     */
    void queryActCode(Activity activity, String actCode,IOneGlobalSDKCallback.IQueryCDKeyCallback callback);

    /**
     * Companion of queryActCode that redeems the actCode for the game server serverId. Its result comes
     * through the generic ICommonCallback rather than IQueryCDKeyCallback.
     */
    void exchangeActCode(Activity activity, String serverId, String actCode, IOneGlobalSDKCallback.ICommonCallback callback);


    /**
     * 设置是否激活成功显示Toast标志位
     * @param isShow
     */
    void setShowActivationResultToast(boolean isShow);
    
    /**
     *设置Debug模式
     * @param debugFlag Debug状态
     */
    void setDebug(boolean debugFlag);
    
    /**
     * 获取是否为debug状态
     * @return true为debug状态，否则为false
     */
    boolean isDebug();
}
