/*
 * Chooses which copy of a native library the app should load, based on its name. It finds the
 * process ABI by scanning /proc/self/maps, then looks for lib<name>.so under HT/So/<arch> in the
 * external files directory. It mirrors that file into the private "libs" directory, comparing MD5
 * hashes to decide whether to copy again. The result is either the private copy's absolute path or
 * the bare file name. doAnythingForNewVersionCode runs against the same two locations: when the
 * installed versionCode differs from the one kept in the "HTCache" preferences, it deletes both
 * copies and the patch version file. As a result, loadLibrary after an update finds nothing
 * cached.
 */
package com.alvebex.yhwrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;

public class LocalLibraryHelper {

    static String logTag = "LocalLibraryHelper";

    /**
     * Returns the lowercase hex MD5 of the whole file, or "" when the path is not a regular file
     * or any read fails. loadLibrary compares these strings, so two failed hashes compare as
     * equal.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the first len bytes of each chunk are hashed, so a short final read does not
            // add stale buffer bytes.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // digest is non-null here because every exception path has already returned "".
        return bytesToHexString(digest.digest());
    }

    /**
     * Returns null, not "", for a null or empty array; otherwise two hex digits per byte.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking removes sign extension: byte -1 becomes 255 and gives "ff", not "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // A single digit is padded, so byte 10 gives "0a" and every byte takes exactly two
            // characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Uses the stored versionCode as a marker of which install the cached files belong to. All
     * cleanup happens only when that marker differs from the running package's versionCode.
     */
    public static void doAnythingForNewVersionCode(Context context, String libName){
        try {
            File mapFile = new File("/proc/self/maps");
            String arch = "";
            if (mapFile.exists() && mapFile.isFile()) {
                arch = readFileByLines(mapFile.getAbsolutePath());
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("HTCache", Context.MODE_PRIVATE);
            // The default 0 makes a first run with any non-zero versionCode look like a version
            // change, so cleanup runs once.
            int CacheVersionCode = sharedPreferences.getInt("VersionCode", 0);
            int CurrVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            Log.d(logTag, "version.file version: " + CacheVersionCode + " " + CurrVersionCode);
            // Example: stored 2 and installed 3 triggers the deletions, and 3 is then saved; the
            // next call sees 3 == 3 and does nothing.
            if(CacheVersionCode != CurrVersionCode) {
                String versionFilePath = getFileVersionFullPath(context);
                File versionfile = new File (versionFilePath);
                String path = versionfile.getAbsolutePath();
                Log.d(logTag, "version.file path: " + path + " " + CacheVersionCode + " " + CurrVersionCode);
                if (versionfile.exists()) {
                    boolean ret = versionfile.delete();
                    Log.d(logTag, "delete versionFile: " + versionfile.getAbsolutePath() + " ret: " + ret);
                }
                // 删除cache 的 so
                File dir = context.getDir("libs", Context.MODE_PRIVATE);
                // Same private location that loadLibrary copies into, so this removes the copy it
                // would otherwise return.
                File archSoDir = new File(dir, "HT/So/" + arch);
                if(archSoDir.exists()){
                    File soFile = new File(archSoDir, "lib" + libName + ".so");
                    if(soFile.exists()){
                        boolean res = soFile.delete();
                        Log.d(logTag, "delete soFile: " + soFile.getAbsolutePath() + " res: " + res);
                    }
                }
                // 删除itch 的 so
                String libFullPath = getFullPath(context, arch, "lib" + libName + ".so");
                File libFile = new File(libFullPath);
                if(libFile.exists()){
                    boolean res = libFile.delete();
                    Log.d(logTag, "delete soFile: " + libFile.getAbsolutePath() + " res: " + res);
                }
                // 保存新的versionCode
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The new code is saved only after the deletions. If anything above throws,
                // nothing is saved and the cleanup is retried on the next call.
                editor.putInt("VersionCode",CurrVersionCode);
                editor.commit();
            }
        }catch (Exception e){
            // Every failure, including an unknown package name, is swallowed, so callers cannot
            // tell whether cleanup happened.
            e.printStackTrace();
        }
    }

    /*****************************************************************************
    *      用来加载 .so
    *
    *
    * */
    public static String loadLibrary(Context context, String libName) {
        // The ABI found here picks the per-arch subdirectory for both the external source and the
        // private copy.
        File mapFile = new File("/proc/self/maps");
        String arch = "";
        if (mapFile.exists() && mapFile.isFile()) {
            arch = readFileByLines(mapFile.getAbsolutePath());
        }
        String libFullPath = getFullPath(context, arch, "lib" + libName + ".so");
        File dir = context.getDir("libs", Context.MODE_PRIVATE);
        File archSoDir = new File(dir, "HT/So/" + arch);
        // Ensures the copy target's parent exists before copyFile opens an output stream there.
        if (!archSoDir.exists()) {
            archSoDir.mkdirs();
        }
        File soFile = new File(archSoDir, "lib" + libName + ".so");
        File libFile = new File(libFullPath);
        // With no external file, any existing private copy is left untouched and is still returned
        // below.
        if (libFile.exists()) {
            if (!soFile.exists()) {
                // A failed copy deletes whatever was written, so a partial file never gets its
                // path returned.
                if (!copyFile(libFullPath, soFile.getAbsolutePath())) {
                    soFile.delete();
                }
            } else {
                String libFileMD5 = getFileMD5(libFile);
                String soFileMD5 = getFileMD5(soFile);
                Log.e("UE4", "libFileMD5 ==> " + libFileMD5);
                Log.e("UE4", "soFileMD5 ==> " + soFileMD5);
                // Recopies only when the hashes differ. Example: external "ab12..." vs private
                // "cd34..." overwrites the private copy; identical hashes skip the copy.
                if (!libFileMD5.equalsIgnoreCase(soFileMD5)) {
                    if (!copyFile(libFullPath, soFile.getAbsolutePath())) {
                        soFile.delete();
                    }
                }
            }
        }
        Log.e("UE4", "libFullPath ==> " + libFullPath);
        Log.e("UE4", "soFile ==> " + soFile.getAbsolutePath());
        // The return value is either an absolute path or just "lib<name>.so", so the caller must
        // accept both forms.
        if (soFile.exists()) {
            Log.e("UE4", "load new ==> " + soFile.getAbsolutePath());
            return soFile.getAbsolutePath();
        } else {
            Log.e("UE4", "load orgnai libUnreal.so");
            return "lib" + libName + ".so";
        }
    }

    /*****************************************************************************
    *     用来拷贝文件
    * */
    private static boolean copyFile(String fromPath, String toPath) {
        // Returns true only after every byte is written and both streams are closed.
        // FileOutputStream truncates an existing target, so a shorter source leaves no trailing
        // old bytes.
        try {
            File oldFile = new File(fromPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else {
                if (!oldFile.isFile()) {
                    Log.e("--Method--", "copyFile:  oldFile not file.");
                    return false;
                }
                if (!oldFile.canRead()) {
                    Log.e("--Method--", "copyFile:  oldFile cannot read.");
                    return false;
                }
            }
            FileInputStream fileInputStream = new FileInputStream(fromPath);
            FileOutputStream fileOutputStream = new FileOutputStream(toPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            // read returns -1 at end of file; each loop writes only the byteRead bytes actually
            // filled.
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /****************************************************************************
    *     用来 获取 arch
    *
    *
    * */
    private static String readFileByLines(String fileName) {
        // Defaults to "armeabi-v7a" and switches to "arm64-v8a" as soon as any line of the file
        // contains "arm64". A read error keeps whatever value had been reached.
        File file = new File(fileName);
        BufferedReader reader = null;
        String arch = "armeabi-v7a";
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                // Scanning stops at the first match, so only the presence of "arm64" anywhere
                // matters.
                if (tempString.contains("arm64")) {
                    arch = "arm64-v8a";
                    break;
                }
                line++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return arch;
    }

    /**
     * Prefers the app's external files directory, otherwise falls back to <external
     * storage>/Android/data/<package>/files when storage is mounted. If neither is available the
     * prefix stays "", giving a root-based path such as "/HT/So/arm64-v8a/libX.so".
     */
    private static String getFullPath(Context context, String arch, String libFullName) {
        String externalFilesPath = "";
        File externalFiles = context.getExternalFilesDir(null);
        if (externalFiles != null && externalFiles.exists()) {
            externalFilesPath = externalFiles.getAbsolutePath();
        } else {
            boolean sdCardExist = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            }
            if (sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();
                if (sdDir.exists()) {
                    externalFilesPath = sdDir.getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files";
                }
            }
        }
        return externalFilesPath + "/HT/So/" + arch + "/" + libFullName;
    }

    /**
     * Resolves the base directory exactly like getFullPath, but points at the patch version file.
     */
    private static String getFileVersionFullPath(Context context) {
        String externalFilesPath = "";
        File externalFiles = context.getExternalFilesDir(null);
        if (externalFiles != null && externalFiles.exists()) {
            externalFilesPath = externalFiles.getAbsolutePath();
        } else {
            boolean sdCardExist = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            }
            if (sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();
                if (sdDir.exists()) {
                    externalFilesPath = sdDir.getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files";
                }
            }
        }
        return externalFilesPath + "/HT/Content/PatchPaks/version.file";
    }

}
