/*
 * Holds a signed-in user's profile and session data: uid, token, username, avatar, phone, country
 * codes, age and adult flag, previous login time, password and new-account markers, and a list of
 * linked accounts described by ThirdUserInfo. Every field changes only through its setter, with no
 * validation or conversion. isAdult starts true and every other field at its type's default, so a
 * partly filled object still reports an adult user.
 */
package com.wellevia.one.global.bean;

import java.util.List;

/**
 * OneGlobalSDK-用户信息类
 */
public class UserInfo {

    private int age;

    private String ageCountryCode;

    private String avatar;

    private String countryCode;

    private String inheritCode;

    /**
     * The accessors are named isNewCreated and setNewCreated, following boolean bean naming.
     */
    private boolean isNewCreated;

    /**
     * Kept as an int, not a boolean; 0 until set.
     */
    private int passwordExist;

    private String phoneNumber;

    /**
     * A long that reads 0 until set; nothing here states or checks its unit.
     */
    private long prevLoginTime;

    /**
     * A raw int code stored as set, separate from the thirdType that each ThirdUserInfo carries.
     */
    private int thirdType;

    /**
     * Starts null, not empty, so code reading getThirdUsers must handle null when the list was
     * never set.
     */
    private List<ThirdUserInfo> thirdUsers;

    private String token;

    private String uid;

    private String username;

    /**
     * 年龄认证是否成人
     */
    private boolean isAdult = true;

    public int getAge() {
        return age;
    }

    public String getAgeCountryCode() {
        return ageCountryCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getInheritCode() {
        return inheritCode;
    }

    public int getPasswordExist() {
        return passwordExist;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPrevLoginTime() {
        return prevLoginTime;
    }

    public int getThirdType() {
        return thirdType;
    }

    /**
     * Returns the stored list itself, so changes made to it show in this object.
     */
    public List<ThirdUserInfo> getThirdUsers() {
        return thirdUsers;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Independent of age: setting age to 12 leaves this true; only setAdult changes it.
     */
    public boolean isAdult() {
        return isAdult;
    }

    public boolean isNewCreated() {
        return isNewCreated;
    }

    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeCountryCode(String ageCountryCode) {
        this.ageCountryCode = ageCountryCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setInheritCode(String inheritCode) {
        this.inheritCode = inheritCode;
    }

    public void setNewCreated(boolean newCreated) {
        isNewCreated = newCreated;
    }

    public void setPasswordExist(int passwordExist) {
        this.passwordExist = passwordExist;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrevLoginTime(long prevLoginTime) {
        this.prevLoginTime = prevLoginTime;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setThirdUsers(List<ThirdUserInfo> thirdUsers) {
        this.thirdUsers = thirdUsers;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Static nested class, so entries are created without a UserInfo instance; each holds one
     * linked account's ID, type, email, name, avatar and uid, all mutable and unchecked.
     */
    public static class ThirdUserInfo {
        private String avatar;
        private String thirdEmail;
        private String thirdId;
        private int thirdType;
        private String uid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getThirdEmail() {
            return thirdEmail;
        }

        public String getThirdId() {
            return thirdId;
        }

        public int getThirdType() {
            return thirdType;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setThirdEmail(String thirdEmail) {
            this.thirdEmail = thirdEmail;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }

        public void setThirdType(int thirdType) {
            this.thirdType = thirdType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
