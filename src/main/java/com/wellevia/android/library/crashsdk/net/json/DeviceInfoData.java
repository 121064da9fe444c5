/*
 * Gathers the device part of request bodies in two layers. generateCore reads build and locale
 * values that stay fixed. generate adds the current network, disk, memory, battery and
 * orientation. generate needs CrashCore.sContext to be set first, as initCrashSDK does, and the
 * setters let a caller overwrite any value afterwards.
 */
package com.wellevia.android.library.crashsdk.net.json;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.utils.SystemInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

public class DeviceInfoData implements JsonModel {
    String deviceModel;
    String deviceBrand;
    String deviceIp;
    String netType;
    String country;
    String diskTotal;
    String diskFree;
    String ramTotal;
    String ramFree;
    String ramUsage;
    String batteryFree;
    String orientation;
    String language;
    String deviceSys;

    /**
     * What does not change while the app runs.
     */
    public static DeviceInfoData generateCore() {
        DeviceInfoData data = new DeviceInfoData();
        data.deviceModel = Build.MODEL;
        data.deviceBrand = Build.MANUFACTURER;
        data.deviceSys = "Android " + Build.VERSION.RELEASE;
        // Read from the default locale at the time of the call; a locale without a country gives
        // an empty country.
        data.country = Locale.getDefault().getCountry();
        data.language = Locale.getDefault().getLanguage();
        return data;
    }

    /**
     * The core values and the device's state now.
     */
    public static DeviceInfoData generate() {
        Context context = CrashCore.sContext;
        DeviceInfoData data = generateCore();
        data.deviceIp = getIp();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // NONE. Otherwise the system's type name is used, such as WIFI or MOBILE.
        data.netType = info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        data.diskTotal = SystemInfo.getExternalTotalSpace();
        data.diskFree = SystemInfo.getExternalFreeSpace();
        data.ramTotal = SystemInfo.getTotalMemory(context);
        data.ramFree = SystemInfo.getAvailableMemory(context);
        data.ramUsage = SystemInfo.getProcessMemoryText(context);
        data.batteryFree = SystemInfo.getBatteryLevel(context);
        // Stored as the number of the Configuration constant: 1 for portrait, 2 for landscape, 0
        // for undefined.
        data.orientation = String.valueOf(context.getResources().getConfiguration().orientation);
        return data;
    }

    /**
     * Returns the first non-loopback IPv4 address, in the order the system lists interfaces and
     * their addresses; IPv6 addresses are skipped.
     */
    private static String getIp() {
        try {
            // getNetworkInterfaces can return null, which makes Collections.list throw. That
            // failure and any other are swallowed and end in the empty result below.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has a non-loopback IPv4 address, or when the lookup failed.
        return "";
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDiskTotal(String diskTotal) {
        this.diskTotal = diskTotal;
    }

    public void setDiskFree(String diskFree) {
        this.diskFree = diskFree;
    }

    public void setRamTotal(String ramTotal) {
        this.ramTotal = ramTotal;
    }

    public void setRamFree(String ramFree) {
        this.ramFree = ramFree;
    }

    public void setRamUsage(String ramUsage) {
        this.ramUsage = ramUsage;
    }

    public void setBatteryFree(String batteryFree) {
        this.batteryFree = batteryFree;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }
}
