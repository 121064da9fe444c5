/*
 * FatigueAPI uses IPreLoginCallback for the pre-login lookup and calls it even when the request
 * fails. It uses IFatigueCheckCallback for role-login and heartbeat checks, where status 0 means
 * forbid.
 */
package com.brimemex.onefunction.open.callback;

import com.brimemex.onefunction.open.bean.FatigueBaseInfo;

/**
 * 防沉迷回调
 */
public interface IFatigueCallback {

    /** 登录前的防沉迷信息 */
    interface IPreLoginCallback {
        void getFatigueManageBaseInfo(FatigueBaseInfo fatigueBaseInfo);
    }

    /** 角色登录及心跳的检查结果 */
    interface IFatigueCheckCallback {
        void continueGame(FatigueBaseInfo fatigueBaseInfo);

        void forbidGame(FatigueBaseInfo fatigueBaseInfo);
    }
}
