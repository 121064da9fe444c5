/*
 * Finds a replacement native library on external storage, copies it into the app's private libs
 * directory, and returns the path to load, falling back to the bare library file name. detectAbi
 * scans /proc/self/maps to choose the ABI subfolder, and getSoFilePath builds the external source
 * path. resolveLibPath compares the source and the private copy with md5, so copyFile runs only
 * when they differ or the copy is missing. cleanStaleLibs compares the VersionCode saved in the
 * HTCache preferences with the installed versionCode; on a mismatch it deletes version.file and
 * both library copies, so a later resolveLibPath cannot pick up a library left from an older
 * build.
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

public class NativeLibLoader {
	
	static String TAG = "LocalLibraryHelper";
	
	/**
	 * Returns null for a null or empty array, otherwise two lowercase hex digits per byte. Masking
	 * with 0xFF turns a byte of -1 into 255, which gives "ff" rather than a sign-extended value. A
	 * value below 16, such as 10, gets a leading 0 and becomes "0a".
	 */
	public static String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder("");
		if ((buffer == null) || (buffer.length <= 0))
			return null;

		for (int i = 0; i < buffer.length; i++) {
			int itteration = buffer[i] & 0xFF;
			String hex = Integer.toHexString(itteration);
			if (hex.length() < 2) {
				sb.append(0);
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * Returns false without touching newPath if the source is missing, is not a regular file or
	 * cannot be read. FileOutputStream truncates an existing newPath, and any exception during the
	 * copy deletes newPath so that a partial file is not kept.
	 */
	private static boolean copyFile(String oldPath, String newPath) {

		try {

			File oldFile = new File(oldPath);

			if (!oldFile.exists()) {

				Log.e("--Method--", "copyFile:  oldFile not exist.");

				return false;

			} else if (!oldFile.isFile()) {

				Log.e("--Method--", "copyFile:  oldFile not file.");

				return false;

			} else if (!oldFile.canRead()) {

				Log.e("--Method--", "copyFile:  oldFile cannot read.");

				return false;

			}

			FileInputStream fileInputStream = new FileInputStream(oldPath);

			FileOutputStream fileOutputStream = new FileOutputStream(newPath);

			byte[] buffer = new byte[1024];

			int byteRead;

			while (-1 != (byteRead = fileInputStream.read(buffer))) {

				fileOutputStream.write(buffer, 0, byteRead);

			}

			fileInputStream.close();

			fileOutputStream.flush();

			fileOutputStream.close();

			return true;

		} catch (Exception e) {

			e.printStackTrace();

			new File(newPath).delete();

		}

		return false;

	}

	/**
	 * Any exception, including a failed package lookup, is printed and swallowed. Because
	 * VersionCode is written last, the saved value then stays unchanged and the cleanup runs again
	 * on the next call.
	 */
	public static void cleanStaleLibs(Context context, String libraryName) {
		try {
			// Get ABI name
			String abiName = "";
			File procFile = new File("/proc/self/maps");
			// If /proc/self/maps is missing, abiName stays empty, and both cache paths below
			// resolve to the HT/So folder itself instead of an ABI subfolder.
			if (procFile.exists() && procFile.isFile()) {
				abiName = detectAbi(procFile.getAbsolutePath());
			}

			// Get Version code
			SharedPreferences prefs = context.getSharedPreferences("HTCache", 0);
			// On first run the saved value defaults to 0, which differs from any nonzero
			// versionCode, so the first launch also clears both library copies.
			int saved_version = prefs.getInt("VersionCode", 0);
			int cur_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			Log.d(TAG, "version.file version: " + saved_version + " " + cur_version);
			
			if (saved_version != cur_version) {
				
				// Version file needs to be deleted when app update is detected
				String versionFilePath = getVersionFilePath(context);
				File versionFile = new File(versionFilePath);
				String path = versionFile.getAbsolutePath();
				Log.d(TAG, "version.file path: " + path + " " + saved_version + " " + cur_version);
				if (versionFile.exists()) {
					boolean res = versionFile.delete();
					Log.d(TAG, "delete versionFile: " + versionFile.getAbsolutePath() + " ret: " + res);
				}
				
				// App internal so cache Needs to be deleted
				File libPath = context.getDir("libs", Context.MODE_PRIVATE);
				File soFolder = new File(libPath, "HT/So/" + abiName);
				if (soFolder.exists()) {
					File soFile = new File(soFolder, "lib" + libraryName + ".so");
					if (soFile.exists()) {
						boolean res = soFile.delete();
						Log.d(TAG, "delete soFile: " + soFile.getAbsolutePath() + " res: " + res);
					}
				}
				
				// External so cache Needs to be deleted
				String soPath = getSoFilePath(context, abiName, "lib" + libraryName + ".so");
				File libFile = new File(soPath);
				if (libFile.exists()) {
					boolean res = libFile.delete();
					Log.d(TAG, "delete soFile: " + libFile.getAbsolutePath() + " res: " + res);
				}
				
				// Save new version
				SharedPreferences.Editor prefsEditor = prefs.edit();
				// The new version is saved only after all deletions. commit writes synchronously,
				// so the value is stored by the time this method returns.
				prefsEditor.putInt("VersionCode", cur_version);
				prefsEditor.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the argument is not a regular file or when reading or digesting fails.
	 * Otherwise it reads the file in 1 KB chunks and returns the MD5 digest as lowercase hex
	 * produced by toHex.
	 */
	public static String md5(File file) {
		if (!file.isFile())
			return "";

		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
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

		return toHex(digest.digest());
	}

	private static String getVersionFilePath(Context context) {
		String internalPath = "";
		// Prefers the app-specific external files directory. If that is null or absent and
		// external storage is mounted, it builds the Android/data path for the package under the
		// storage root by hand. If neither applies, the prefix stays empty and the result is the
		// root-level path /HT/Content/PatchPaks/version.file.
		File contentfolder = context.getExternalFilesDir(null);
		if (contentfolder != null && contentfolder.exists()) {
			internalPath = contentfolder.getAbsolutePath();
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) : false) {
			File ex = Environment.getExternalStorageDirectory();
			if (ex.exists()) {
				internalPath = ex.getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files";
			}
		}
		String finalPath = internalPath + "/HT/Content/PatchPaks/version.file";
		return finalPath;
	}
	
	/**
	 * Uses the same choice of base directory as getVersionFilePath. For example, abiName
	 * "arm64-v8a" with soName "libUnreal.so" ends in /HT/So/arm64-v8a/libUnreal.so.
	 */
	private static String getSoFilePath(Context context, String abiName, String soName) {
		String internalPath = "";
		File contentfolder = context.getExternalFilesDir(null);
		if (contentfolder != null && contentfolder.exists()) {
			internalPath = contentfolder.getAbsolutePath();
		}
		else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) : false) {
			File ex = Environment.getExternalStorageDirectory();
			if (ex.exists()) {
				internalPath = ex.getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files";
			}
		}
				
		String finalPath = internalPath + "/HT/So/" + abiName + "/" + soName;
		
		return finalPath;				
	}
	
	/**
	 * The private copy lives under libs/HT/So/<abi> in the app's private storage, with the same
	 * file name as the external source. The method returns its absolute path whenever that file
	 * exists, otherwise the bare name, such as "libUnreal.so" for libFileName "Unreal".
	 */
	public static String resolveLibPath(Context context, String libFileName) {
		String abiName = "";
		File procFile = new File("/proc/self/maps");
		if (procFile.exists() && procFile.isFile()) {			
			abiName = detectAbi(procFile.getAbsolutePath());
		}
		
		String libFullPathName = getSoFilePath(context, abiName, "lib" + libFileName + ".so");
	
		File libPath = context.getDir("libs", Context.MODE_PRIVATE);
		File soFolder = new File(libPath, "HT/So/" + abiName);
		// Creating the folder first lets copyFile open its output stream; without it the copy
		// would throw and leave no private file.
		if (!soFolder.exists())
			soFolder.mkdirs();
		File soFile = new File(soFolder, "lib" + libFileName + ".so");
		
		File libFile = new File(libFullPathName);
		// When no external file exists, nothing is copied, and a private file left by an earlier
		// call is still returned. Only cleanStaleLibs removes it, and only after the version code
		// changes.
		if (libFile.exists())
		{
			if (!soFile.exists()) {
				copyFile(libFullPathName, soFile.getAbsolutePath());
			} else {
				String libFileMD5 = md5(libFile);
				String soFileMD5 = md5(soFile);
				Log.e("UE4", "libFileMD5 ==> " + libFileMD5);
				Log.e("UE4", "soFileMD5 ==> " + soFileMD5);
				if (!libFileMD5.equalsIgnoreCase(soFileMD5))
				{
					copyFile(libFullPathName, soFile.getAbsolutePath());
				}
			}
		}
		Log.e("UE4", "libFullPath ==> " + libFullPathName);
		Log.e("UE4", "soFile ==> " + soFile.getAbsolutePath());
		if (soFile.exists())
		{
			Log.e("UE4", "load new ==> " + soFile.getAbsolutePath());
			return soFile.getAbsolutePath();			
		}
		else
		{
			Log.e("UE4", "load orgnai libUnreal.so");
			return "lib" + libFileName + ".so";
		}
	}

	/**
	 * Starts with armeabi-v7a and switches to arm64-v8a at the first line that contains the
	 * substring "arm64", then stops reading. If a read fails, it returns whatever value it had
	 * reached so far.
	 */
	private static String detectAbi(String filePath) {
		BufferedReader input = null;
		String abi = "armeabi-v7a";
		try {
			input = new BufferedReader(new FileReader(new File(filePath)));
			String inputLine = null;
			while ((inputLine = input.readLine()) != null) {
				if (inputLine.contains("arm64")) {
					abi = "arm64-v8a";
					break;
				}
			}
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			return abi;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return abi;
	}
}
