// Stand-in for the Global SDK's signed-in user (the maker's SDK is not served by any registry). Fields that the
// stand-in cannot know (phone, avatar, age...) stay empty.
package com.wellevia.global.core.bean;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
    private final String uid;
    private final String name;
    private final String token;
    /** Login type of the account, "ge" for a guest. */
    private final String type;
    private final String thirdType;
    private final boolean newCreate;
    private final String countryCode;
    private final List<ThirdUser> thirdUsers;
    private String ageCountryCode;
    private String phoneNumber;
    private String avatar;
    private int age;
    private String inheritCode;
    private boolean adult;
    private int passwordExist;

    public UserInfo(String uid, String name, String token, String type, String thirdType, boolean newCreate,
                    String countryCode, List<ThirdUser> thirdUsers) {
        this.uid = uid;
        this.name = name;
        this.token = token;
        this.type = type;
        this.thirdType = thirdType;
        this.newCreate = newCreate;
        this.countryCode = countryCode;
        this.thirdUsers = thirdUsers == null ? new ArrayList<ThirdUser>() : thirdUsers;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getThirdType() {
        return thirdType;
    }

    public boolean isNewCreate() {
        return newCreate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<ThirdUser> getThirdUsers() {
        return thirdUsers;
    }

    public String getAgeCountryCode() {
        return ageCountryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public String getInheritCode() {
        return inheritCode;
    }

    public boolean isAdult() {
        return adult;
    }

    public int getPasswordExist() {
        return passwordExist;
    }

    /** A third-party account bound to the user. */
    public static class ThirdUser {
        private final String uid;
        private final String thirdType;
        private final String thirdId;
        private String thirdEmail;
        private String username;
        private String avatar;

        public ThirdUser(String uid, String thirdType, String thirdId) {
            this.uid = uid;
            this.thirdType = thirdType;
            this.thirdId = thirdId;
        }

        public String getUid() {
            return uid;
        }

        public String getThirdType() {
            return thirdType;
        }

        public String getThirdId() {
            return thirdId;
        }

        public String getThirdEmail() {
            return thirdEmail;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
