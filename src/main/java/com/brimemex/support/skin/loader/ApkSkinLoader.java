/*
 * Loads a skin packaged as an apk in the app's assets under skins/. The file is copied into
 * files/skins once, parsed with PackageManager, and its Resources are handed to SkinResourceHelper
 * with no suffix, so resource names resolve unchanged inside the skin's package.
 */
package com.brimemex.support.skin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.brimemex.support.skin.SkinResourceHelper;
import com.brimemex.support.skin.util.SkinDebugSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 皮肤包：assets/skins/下的皮肤apk，复制到私有目录后读取其资源，资源名与应用相同
 */
public class ApkSkinLoader implements SkinLoader {

    private static final String SKIN_DIR = "skins";

    @Override
    public String load(Context context, String skinName) throws Exception {
        if (TextUtils.isEmpty(skinName)) {
            // An empty name returns "" without changing the current skin.
            return "";
        }
        String path = copySkin(context, skinName);
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            SkinDebugSettings.log("skin apk unreadable: " + path);
            return "";
        }
        // Points the parsed info at the copied file, so getResourcesForApplication reads its
        // resources from there.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        Resources resources = pm.getResourcesForApplication(info.applicationInfo);
        SkinResourceHelper.getInstance().setSkin(resources, info.packageName, null, this);
        return skinName;
    }

    @Override
    public void preload(Context context, String skinName) throws Exception {
        if (!TextUtils.isEmpty(skinName)) {
            // Only copies the file, so a later load finds it ready.
            copySkin(context, skinName);
        }
    }

    private String copySkin(Context context, String skinName) throws Exception {
        File dir = new File(context.getFilesDir(), SKIN_DIR);
        File file = new File(dir, skinName);
        // An existing copy is reused as it is, so a newer asset with the same name is not copied
        // again.
        if (!file.exists()) {
            dir.mkdirs();
            try (InputStream in = context.getAssets().open(SKIN_DIR + "/" + skinName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the asset, which stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
