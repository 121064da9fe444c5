package com.brimemex.onefunction.open.bridge;

/**
 * 渠道透传功能的结果监听
 */
public interface IChannelBridgeListener {
}
