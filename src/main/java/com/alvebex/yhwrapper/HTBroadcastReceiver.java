/*
 * Receives broadcasts and passes any non-null "cmd" string extra to native code through
 * nativeSendCommand; intents without that extra are ignored.
 */
package com.alvebex.yhwrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HTBroadcastReceiver extends BroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent) {
		String cmd = intent.getStringExtra("cmd");
		if (cmd != null)
		{
			Log.d("HTBroadcastReceiver", "Received command: " + cmd);
			nativeSendCommand(cmd);
		}
	}
	public native void nativeSendCommand(String cmd);
}
