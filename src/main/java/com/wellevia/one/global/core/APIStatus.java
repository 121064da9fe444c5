package com.wellevia.one.global.core;

/**
 * UNKNOW, spelled this way, means support has not been determined.
 */
public enum APIStatus {
    // 状态未知
    UNKNOW,
    // 支持该功能
    ENABLE,
    // 不支持该功能
    DISABLE,
}
