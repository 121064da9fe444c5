// Stand-in for Android's multidex library (androidx.multidex, not served by any registry): from API 21 the runtime
// loads every dex file of the APK itself, so install has nothing left to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    /**
     * Empty at every level; the library's install loads secondary dex files itself below API 21.
     */
    public static void install(Context context) {
    }
}
