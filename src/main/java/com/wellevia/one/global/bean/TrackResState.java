package com.wellevia.one.global.bean;

/**
 * 游戏事件状态类
 */
public enum TrackResState {

    /**
     * 开始、正常结束、异常结束
     */
    Begin, Success, Error;

}
