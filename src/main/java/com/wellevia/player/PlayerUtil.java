/*
 * Reports that both the on-demand and live players are available; each check always returns true.
 */
package com.wellevia.player;

public class PlayerUtil {
	public static boolean containVodPlayer() {
		return true;
	}

	public static boolean containLivePlayer() {
		return true;
	}
}
