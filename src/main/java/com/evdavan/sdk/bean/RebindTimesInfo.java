/*
 * An immutable pair of counts that can travel in a Parcel: writeToParcel writes maxTimes and then
 * usedTimes, and createFromParcel reads them back in that order.
 */
package com.evdavan.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How often the phone may be changed, and how often it was.
 */
public class RebindTimesInfo implements Parcelable {

    private final int maxTimes;
    private final int usedTimes;

    public RebindTimesInfo(int maxTimes, int usedTimes) {
        this.maxTimes = maxTimes;
        this.usedTimes = usedTimes;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxTimes);
        dest.writeInt(usedTimes);
    }

    public static final Creator<RebindTimesInfo> CREATOR = new Creator<RebindTimesInfo>() {
        @Override
        public RebindTimesInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first readInt becomes maxTimes and the
            // second usedTimes; swapping the two writes would swap the counts.
            return new RebindTimesInfo(in.readInt(), in.readInt());
        }

        @Override
        public RebindTimesInfo[] newArray(int size) {
            return new RebindTimesInfo[size];
        }
    };
}
