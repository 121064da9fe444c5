/*
 * Checks NativeLibLoader end to end. resolveLibPath copies the patch for the process's ABI and
 * returns the copy's path. cleanStaleLibs then removes both the copy and the patch, after which
 * resolution falls back to the bare library name.
 */
package com.alvebex.yhwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resolveLibPathCopiesThePatchAndCleanStaleLibsDropsItOnANewVersion() throws IOException {
        File abiDir = new File(context.getExternalFilesDir(null), "HT/So");
        // the ABI folder is the one the loader reads off /proc/self/maps
        for (String abi : new String[] {"arm64-v8a", "armeabi-v7a"}) {
            File lib = new File(abiDir, abi + "/libUE4.so");
            lib.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(lib)) {
                // Each file holds its own ABI name, so the copy's contents show which folder it
                // was taken from, whichever ABI the loader picks.
                out.write(abi.getBytes("UTF-8"));
            }
        }

        File loaded = new File(NativeLibLoader.resolveLibPath(context, "UE4"));
        String abi = loaded.getParentFile().getName();
        // The copy sits in a folder named for its ABI and holds that same ABI's patch, e.g.
        // arm64-v8a/libUE4.so containing "arm64-v8a".
        assertEquals(abi, new String(Files.readAllBytes(loaded.toPath()), "UTF-8"));

        NativeLibLoader.cleanStaleLibs(context, "UE4");
        assertFalse(loaded.exists());
        assertFalse(new File(abiDir, abi + "/libUE4.so").exists());
        // With the patch gone, the loader gives back only the file name.
        assertEquals("libUE4.so", NativeLibLoader.resolveLibPath(context, "UE4"));
    }
}
