/*
 * Process-wide singleton with one mutable slot: the latest setGameUserInfoBean call replaces the
 * previous value, and setting null brings back the empty fallback.
 */
package com.wellevia.activity.models;

import android.content.Context;

/**
 * Keeps the game user info that ActivitySDK.setGameUserInfo was last given. Before any is set an
 * empty one is returned, so redeem requests go out without user fields instead of failing.
 */
public class GameUserInfoHolder {
    private static final GameUserInfoHolder INSTANCE = new GameUserInfoHolder();
    private GameUserInfo mGameUserInfo;

    public static GameUserInfoHolder getInstance() {
        return INSTANCE;
    }

    public void setGameUserInfoBean(GameUserInfo gameUserInfo) {
        mGameUserInfo = gameUserInfo;
    }

    public GameUserInfo getGameUserInfoBean(Context context) {
        // While nothing is set, each call builds a new GameUserInfo and does not store it, so any
        // change made to that object is lost.
        return mGameUserInfo == null ? new GameUserInfo() : mGameUserInfo;
    }
}
