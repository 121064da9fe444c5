// Stand-in for the Global SDK's record of an account that signed in on this device (the maker's SDK is not
// served by any registry).
package com.wellevia.global.core.bean;

public class DeviceToken {
    private final String uid;
    private final String username;
    private final String token;
    private final String avatar;
    private final long lastLoginTime;
    private final int loginCount;
    private final String thirdType;
    private final String type;

    public DeviceToken(String uid, String username, String token, String avatar, long lastLoginTime, int loginCount,
                       String thirdType, String type) {
        this.uid = uid;
        this.username = username;
        this.token = token;
        this.avatar = avatar;
        this.lastLoginTime = lastLoginTime;
        this.loginCount = loginCount;
        this.thirdType = thirdType;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getType() {
        return type;
    }
}
