/*
 * Built-in skins: the app's own Resources and package are set with the skin name as suffix, so
 * "bg" under skin "night" resolves to "bg_night".
 */
package com.brimemex.support.skin.loader;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.support.skin.SkinResourceHelper;

/**
 * 内置皮肤：皮肤资源在应用自身资源中，名为"资源名_皮肤名"；空皮肤名即默认皮肤
 */
public class DefaultSkinLoader implements SkinLoader {

    @Override
    public String load(Context context, String skinName) {
        // An empty name returns "" and leaves the current skin as it is.
        if (TextUtils.isEmpty(skinName)) {
            return "";
        }
        SkinResourceHelper.getInstance().setSkin(context.getResources(), context.getPackageName(), skinName, this);
        return skinName;
    }

    @Override
    public void preload(Context context, String skinName) {
        // 内置资源无需预加载
    }
}
