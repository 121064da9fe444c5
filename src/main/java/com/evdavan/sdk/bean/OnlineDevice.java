/*
 * A device row that ApiClient.getOnlineDevices parses and that can cross Android component
 * boundaries as a Parcelable. The parcel carries osType, deviceId, deviceName and offline in that
 * order, and createFromParcel reads them back in the same order; selected is left out of the
 * parcel and, being transient, out of Gson too.
 */
package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device the account is signed in on. osType: 1 iOS, 2 Android, 4 PC, 18 Harmony.
 */
public class OnlineDevice implements Parcelable {

    private int osType;
    private String deviceId;
    private String deviceName;
    private boolean offline;
    /**
     * A UI-only flag: any copy made from a parcel or by Gson starts false, so whoever shows the
     * list must restore a selection.
     */
    private transient boolean selected;

    public OnlineDevice(int osType, String deviceId, String deviceName) {
        this.osType = osType;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public int getOsType() {
        return osType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(osType);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        // offline travels as an int, 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(offline ? 1 : 0);
    }

    public static final Creator<OnlineDevice> CREATOR = new Creator<OnlineDevice>() {
        @Override
        public OnlineDevice createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the write order
            // osType, deviceId, deviceName; offline is set afterwards because the constructor has
            // no parameter for it.
            OnlineDevice device = new OnlineDevice(in.readInt(), in.readString(), in.readString());
            device.offline = in.readInt() == 1;
            return device;
        }

        @Override
        public OnlineDevice[] newArray(int size) {
            return new OnlineDevice[size];
        }
    };
}
