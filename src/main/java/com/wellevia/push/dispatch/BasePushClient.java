package com.wellevia.push.dispatch;

/**
 * 厂商通道的基类
 */
public abstract class BasePushClient implements PushClient {
}
