/*
 * Reads an asset file, decrypts it with a key cut from the app key, parses the plain text as JSON
 * and hands the object to the subclass's readParams, keeping the returned map for getParams. Call
 * readConfigFileName before getParams; until a file has been read successfully, getParams returns
 * null.
 */
package com.brimemex.onesdk.onesdkcore.config;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.CipherUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigParser implements IProguard{
	private static final String TAG = "ConfigParser";
	private HashMap<String, Param> mParams;
	private Context mContext;

	public ConfigParser(Context c) {
		this.mContext = c;
	}

	private String decodeFromString(String s) {
		// The app key must have at least 16 characters, or substring throws
		// StringIndexOutOfBoundsException.
		String appKey = OneSDKCoreManager.getInstance().getAppKey();
		// the last 16 characters of the app key serve as the key
		String secretKey = appKey.substring(appKey.length() - 16, appKey.length());
		return new String(CipherUtil.decrypt(CipherUtil.decode(s), secretKey));
	}

	/**
	 * Returns the whole asset as text, or null when opening or reading it throws IOException.
	 */
	private String readFile(String fileName) {
		InputStream is = null;
		try {
			is = mContext.getAssets().open(fileName);
			return StreamUtil.readString(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void readConfigFileName(String fileName) throws JSONException {
		readConfig(readFile(fileName));
	}

	private void readConfig(String string) throws JSONException {
		// A missing or empty asset only logs and leaves mParams as it was.
		if (TextUtils.isEmpty(string)) {
			LogUtil.d(TAG, "preDecode = NUll");
			return;
		}

		LogUtil.d(TAG, "File str: " + string);
		string = decodeFromString(string);// 解密
		LogUtil.d(TAG, "File raw: " + string);
		JSONObject jsonobject = new JSONObject(string);
		// mParams is replaced only after decryption and parsing succeed, so a JSONException leaves
		// the earlier map in place.
		mParams = readParams(jsonobject);
	}

	protected abstract HashMap<String, Param> readParams(JSONObject j) throws JSONException;

	public HashMap<String, Param> getParams() {
		return mParams;
	}

}
