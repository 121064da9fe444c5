package com.brimemex.support.skin.loader;

import android.content.Context;

/**
 * 皮肤加载器
 */
public interface SkinLoader {

    /**
     * 加载皮肤，并交给SkinResourceHelper
     *
     * @return 加载成功的皮肤名，失败或空皮肤返回空
     */
    String load(Context context, String skinName) throws Exception;

    /**预加载皮肤，不切换当前皮肤*/
    void preload(Context context, String skinName) throws Exception;
}
