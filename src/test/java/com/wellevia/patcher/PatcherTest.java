/*
 * Tests two patcher features under Robolectric: a deep-link request to share the log folder, and
 * the forwarding of Play asset-pack state updates. The first test builds a small log tree and
 * points PatcherPlatform at it. It then starts DLEventService with the link's parts as extras,
 * polls for the resulting SEND intent, and unzips the archive from the external cache dir to check
 * its entries. The second test feeds three hand-built AssetPackState objects to the listener.
 * ShadowPatcherLib replaces onPackStateUpdate there and appends each state to a static list in the
 * order it arrives.
 */
package com.wellevia.patcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.wellevia.patcher.aab.PatcherAssetPackStateUpdateListener;
import com.wellevia.patcher.deeplink.DLEventService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PatcherTest.ShadowPatcherLib.class)
public class PatcherTest {
    /** The patcher library's native side: records the pack states it is handed. */
    @Implements(PatcherAssetPackStateUpdateListener.class)
    public static class ShadowPatcherLib {
        /**
         * Static and never cleared in this file, so the assertion expects exactly the three states
         * the second test feeds.
         */
        static final List<String> states = new ArrayList<>();

        @Implementation
        public void onPackStateUpdate(AssetPackState state) {
            // One string per state, such as state("base", 2) giving "base:2", so a single list
            // comparison checks names, statuses and order.
            states.add(state.name() + ":" + state.status());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theShareLogLinkZipsTheLogFolderAndSharesIt() throws Exception {
        File logs = new File(app.getFilesDir(), "pwlogs");
        // The nested folder checks that the archive walks subdirectories and keeps their relative
        // paths.
        new File(logs, "sub").mkdirs();
        Files.writeString(new File(logs, "a.txt").toPath(), "first");
        Files.writeString(new File(logs, "sub/b.txt").toPath(), "second");
        PatcherPlatform.getInstance().setLogPath(logs.getPath());
        assertEquals(logs.getPath(), PatcherPlatform.getInstance().getLogPath());

        // The link arrives as extras, not as a data Uri: the host, an empty path, and a JSON query
        // whose action is shareLog.
        Intent link = new Intent().putExtra("host", "patchersdk").putExtra("path", "").putExtra("query", "{\"action\":\"shareLog\"}");
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(DLEventService.class, link).create().startCommand(0, 1);

        Intent share = null;
        // Polls every 20 ms for up to five seconds, because the share intent may appear only after
        // the folder has been zipped.
        for (long end = SystemClock.uptimeMillis() + 5000; share == null && SystemClock.uptimeMillis() < end; Thread.sleep(20)) {
            share = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The typed getParcelableExtra overload checks that the stream extra is a Uri.
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // Compared as a whole string, so the provider authority, the patcher_logs path and the
        // file name must all stay exactly as they are.
        assertEquals("content://com.alvebex.yh.patcherSDK.fileProvider/patcher_logs/patcherLogs.zip", zip.toString());
        List<String> entries = new ArrayList<>();
        // The archive is read straight from the external cache dir, which is where the provider
        // path in the URI above must point.
        try (InputStream in = new FileInputStream(new File(app.getExternalCacheDir(), "patcherLogs.zip")); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Each entry is read to its end before getNextEntry moves on, giving name=content
                // pairs such as pwlogs/a.txt=first.
                entries.add(e.getName() + "=" + new String(z.readAllBytes()));
            }
        }
        // Sorted because the order in which the folder's files are listed is not fixed.
        entries.sort(null);
        // Entry names start with the folder's own name, pwlogs, not just the paths inside it.
        assertEquals(List.of("pwlogs/a.txt=first", "pwlogs/sub/b.txt=second"), entries);
    }

    @Test
    public void everyPackStateReachesTheEngine() {
        PatcherAssetPackStateUpdateListener listener = new PatcherAssetPackStateUpdateListener();
        listener.onStateUpdate(state("base", 2));
        // A second update for the same pack is forwarded as well; nothing collapses updates by
        // name.
        listener.onStateUpdate(state("base", 3));
        listener.onStateUpdate(state("extra", 6));
        assertEquals(List.of("base:2", "base:3", "extra:6"), ShadowPatcherLib.states);
    }

    /** A state as the Play Store hands it. */
    private static AssetPackState state(String name, int status) {
        // Only name and status reach the recorded string; the other getters return fixed numbers
        // that the assertion never sees.
        return new AssetPackState() {
            public String name() {
                return name;
            }

            public int status() {
                return status;
            }

            public int transferProgressPercentage() {
                return 50;
            }

            public long bytesDownloaded() {
                return 10;
            }

            public long totalBytesToDownload() {
                return 20;
            }
        };
    }
}
