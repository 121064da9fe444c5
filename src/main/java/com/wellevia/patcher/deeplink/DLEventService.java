/*
 * Reacts to deep links by building and sharing an archive of the patcher's log folder.
 * onDeeplinkReceived starts a background thread that acts only when the event host is patchersdk
 * and the JSON query's action is shareLog. The thread zips the folder named by PatcherPlatform's
 * stored log path into patcherLogs.zip in the external cache directory. It exposes that file
 * through a FileProvider whose authority is the package name plus .patcherSDK.fileProvider, then
 * launches an ACTION_SEND share. The superclass handler runs as soon as the thread starts.
 */
package com.wellevia.patcher.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.wellevia.component.dl.DLComponentService;
import com.wellevia.component.dl.core.DLComponentEvent;
import com.wellevia.patcher.IPatcher;
import com.wellevia.patcher.PatcherPlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class DLEventService extends DLComponentService {
    private static String TAG = "patcherDL";

    /**
     * Recursively writes every file below folder into zos, naming each entry by its path under
     * parentFolder; directories get no entry of their own, so empty ones do not appear. Example:
     * log/a.txt and log/sub/b.txt with parentFolder log become entries log/a.txt and
     * log/sub/b.txt.
     */
    private void zipDirectory(File folder, String parentFolder, ZipOutputStream zos) throws IOException {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                zipDirectory(file, parentFolder + "/" + file.getName(), zos);
                continue;
            }
            FileInputStream fis = new FileInputStream(file);
            ZipEntry zipEntry = new ZipEntry(parentFolder + "/" + file.getName());
            zos.putNextEntry(zipEntry);
            // Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
            byte[] bytes = new byte[1024];
            int length;
            while ((length = fis.read(bytes)) > 0) {
                zos.write(bytes, 0, length);
            }
            zos.closeEntry();
            fis.close();
        }
    }

    @Override
    public void onDeeplinkReceived(final DLComponentEvent dlComponentEvent) {
        Log.d(TAG, "onDeeplinkReceived" + dlComponentEvent.toString());

        // Zipping and sharing run off the calling thread; any exception inside, such as invalid
        // query JSON or a missing action key, is caught and only logged.
        Thread zipThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String host = dlComponentEvent.host;
                    if (host.equals("patchersdk")) {
                        JSONObject queryData = new JSONObject(dlComponentEvent.query);
                        String action = queryData.getString("action");
                        if (action.equals("shareLog")) {
                            IPatcher patcher = PatcherPlatform.getInstance();
                            File pwLogFolder = new File(patcher.getLogPath());
                            if (pwLogFolder.exists() && pwLogFolder.isDirectory()) {
                                // FileOutputStream truncates, so this replaces any earlier
                                // patcherLogs.zip.
                                File zip = new File(getExternalCacheDir(), "patcherLogs.zip");
                                FileOutputStream fileOutputStream = new FileOutputStream(zip);
                                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
                                DLEventService.this.zipDirectory(pwLogFolder, pwLogFolder.getName(), zipOutputStream);
                                // Closing the zip stream writes the archive's central directory,
                                // so it has to happen before the file's URI is shared.
                                zipOutputStream.close();
                                fileOutputStream.close();


                                // The authority must match a provider declared in the manifest, or
                                // getUriForFile throws IllegalArgumentException.
                                Uri logUri = FileProvider.getUriForFile(DLEventService.this, DLEventService.this.getPackageName() + ".patcherSDK.fileProvider", zip);

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("application/octet-stream");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, logUri);
                                // The read grant lets the receiving app open the content URI;
                                // NEW_TASK is needed because a Service, not an Activity, starts
                                // the share.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(shareIntent);
                            } else {
                                Log.d(DLEventService.TAG, "file not exist");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, e.toString());
                }
            }
        });

        zipThread.start();

        // Called without waiting for the zip thread, so the base handling may run before or during
        // archiving.
        super.onDeeplinkReceived(dlComponentEvent);
    }

}
