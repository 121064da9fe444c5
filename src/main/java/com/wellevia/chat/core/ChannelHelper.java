/*
 * Lays out the chat SDK's folders in app-private storage and reads the game's channel id. The IM
 * cache folder and the per-type resource folders live under the app cache directory, and the log
 * and database folders under the files directory. init creates the three fixed folders, while
 * getResourceDir creates its own folder on each call.
 */
package com.wellevia.chat.core;

import android.content.Context;

import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import java.io.File;

/**
 * The chat SDK's folders in the app's storage and the game's channel. Downloaded resources live
 * under the cache folder, one folder per resource type, so clearCache can drop them all.
 */
public final class ChannelHelper {
    /** Files in the IM cache folder older than this are removed by clearExpiredCache. */
    private static final long CACHE_EXPIRE_MS = 7L * 24 * 60 * 60 * 1000;

    public static void init(Context context) {
        // mkdirs also makes missing parent folders and returns false for a folder that already
        // exists, so calling init again changes nothing.
        new File(getAppCacheDir(context)).mkdirs();
        new File(getAppLogDir(context)).mkdirs();
        new File(getAppDbDir(context)).mkdirs();
    }

    public static String getAppCacheDir(Context context) {
        return new File(context.getCacheDir(), "wmchat/im").getAbsolutePath();
    }

    public static String getAppLogDir(Context context) {
        return new File(context.getFilesDir(), "wmchat/log").getAbsolutePath();
    }

    public static String getAppDbDir(Context context) {
        return new File(context.getFilesDir(), "wmchat/db").getAbsolutePath();
    }

    /** The folder, ending in '/', for resources of a message type; -1 gives the folder of all types. */
    public static String getResourceDir(Context context, int type) {
        // Type 3 gives <cache>/wmchat/res/3/, and any negative type gives the shared parent
        // wmchat/res/.
        File dir = new File(context.getCacheDir(), type < 0 ? "wmchat/res" : "wmchat/res/" + type);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static void clearExpiredCache(Context context) {
        File[] files = new File(getAppCacheDir(context)).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            // CACHE_EXPIRE_MS is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. Only plain files
            // directly in the folder are aged out; subfolders are never entered.
            if (file.isFile() && now - file.lastModified() > CACHE_EXPIRE_MS) {
                file.delete();
            }
        }
    }

    public static String getChannel(Context context) {
        return String.valueOf(SDKInfoSyncAPI.getChannelId(context));
    }
}
