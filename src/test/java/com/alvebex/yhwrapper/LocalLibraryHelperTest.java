/*
 * Exercises LocalLibraryHelper's patch handling on the file system that Robolectric gives the app.
 * A patched library is written under the external files dir at HT/So/<abi>/. loadLibrary should
 * copy it into the private libs dir and return that copy's path. doAnythingForNewVersionCode
 * should delete patches, copies and the patch version file, and store the version code in the
 * "HTCache" preferences.
 */
package com.alvebex.yhwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LocalLibraryHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private File patched(String abi) {
        return new File(context.getExternalFilesDir(null), "HT/So/" + abi + "/libUnreal.so");
    }

    /**
     * Picks the ABI folder from whether this process maps any arm64 file, so the test writes where
     * the helper reads. An unreadable maps file falls back to armeabi-v7a.
     */
    private static String abi() {
        String maps;
        try {
            maps = new String(Files.readAllBytes(new File("/proc/self/maps").toPath()), "UTF-8");
        } catch (IOException e) {
            return "armeabi-v7a";
        }
        return maps.contains("arm64") ? "arm64-v8a" : "armeabi-v7a";
    }

    @Test
    public void loadLibraryCopiesThePatchedLibraryWhenItsMd5Differs() throws IOException {
        // With no patch present, only the bare file name comes back.
        assertEquals("libUnreal.so", LocalLibraryHelper.loadLibrary(context, "Unreal"));

        write(patched(abi()), "patch 1");
        String path = LocalLibraryHelper.loadLibrary(context, "Unreal");
        // The copy keeps the same HT/So/<abi>/ layout inside the private "libs" directory.
        File cached = new File(context.getDir("libs", Context.MODE_PRIVATE), "HT/So/" + abi() + "/libUnreal.so");
        assertEquals(cached.getAbsolutePath(), path);
        assertEquals("patch 1", new String(Files.readAllBytes(cached.toPath()), "UTF-8"));

        // Different bytes give a different MD5, so the next load must overwrite the cached copy.
        write(patched(abi()), "patch 2");
        LocalLibraryHelper.loadLibrary(context, "Unreal");
        assertEquals("patch 2", new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
    }

    @Test
    public void aNewVersionCodeDeletesTheCachedLibrariesAndTheVersionFile() throws IOException {
        File versionFile = new File(context.getExternalFilesDir(null), "HT/Content/PatchPaks/version.file");
        write(versionFile, "1");
        write(patched(abi()), "patch");
        // Loading first creates the cached copy whose deletion is checked below.
        String cached = LocalLibraryHelper.loadLibrary(context, "Unreal");

        LocalLibraryHelper.doAnythingForNewVersionCode(context, "Unreal");

        assertFalse(versionFile.exists());
        assertFalse(patched(abi()).exists());
        assertFalse(new File(cached).exists());
        int versionCode = context.getSharedPreferences("HTCache", Context.MODE_PRIVATE).getInt("VersionCode", 0);
        assertTrue(versionCode != 0);

        // the same versionCode again keeps a new patch
        write(versionFile, "2");
        // The version code is the same one already stored, so the newly written version file must
        // survive.
        LocalLibraryHelper.doAnythingForNewVersionCode(context, "Unreal");
        assertTrue(versionFile.exists());
    }
}
