/*
 * Bean of a channel account's real-name state. A new instance means identification is not possible
 * and not done, age 0, sex UNKNOWN and citizen type UNIDENTIFICATION. That is what
 * OneSDKChannelBase.getChannelIdentification returns by default.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The real-name state of the channel's account.
 */
public class OneSDKIdentification implements IProguard {
    public enum Sex {
        UNKNOWN, MALE, FEMALE
    }

    public enum CitizenType {
        UNIDENTIFICATION, MAINLAND, OVERSEAS
    }

    /**
     * canIdentification and hasIdentification are separate flags; nothing here keeps them
     * consistent with each other.
     */
    private boolean canIdentification;
    private boolean hasIdentification;
    /**
     * Age is 0 both when it is unknown and when it is set to 0, so read it together with
     * hasIdentification.
     */
    private int age;
    private Sex sex = Sex.UNKNOWN;
    private CitizenType citizenType = CitizenType.UNIDENTIFICATION;

    public boolean isCanIdentification() {
        return canIdentification;
    }

    public void setCanIdentification(boolean canIdentification) {
        this.canIdentification = canIdentification;
    }

    public boolean isHasIdentification() {
        return hasIdentification;
    }

    public void setHasIdentification(boolean hasIdentification) {
        this.hasIdentification = hasIdentification;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public CitizenType getCitizenType() {
        return citizenType;
    }

    public void setCitizenType(CitizenType citizenType) {
        this.citizenType = citizenType;
    }
}
