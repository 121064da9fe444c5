/*
 * Gson fills the fields from the account server's JSON by name; the constructor sets only the id
 * and token. The getShow methods mask contact details for display.
 */
package com.evdavan.sdk.bean;

/**
 * The signed-in account, as the account server describes it (read with Gson).
 */
public class Account {

    private long userId;
    private String token;
    private String phone;
    private String email;
    private String nick;
    private boolean hasPwd;
    private boolean oversea;
    /**
     * The "0" default holds only for objects made with the constructor: with no no-argument
     * constructor, Gson creates instances without running field initialisers, so a JSON answer
     * lacking this field leaves it null.
     */
    private String secureScore = "0";
    /**
     * Returned by getRealNameSex.
     */
    private int sex;
    private int realNameAge;
    private int realNameCivicType;
    private UserIdentification identification;

    public Account(long userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public boolean isOversea() {
        return oversea;
    }

    public String getSecureScore() {
        return secureScore;
    }

    public void setSecureScore(String secureScore) {
        this.secureScore = secureScore;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** 0 unknown, 1 male, 2 female. */
    public int getRealNameSex() {
        return sex;
    }

    public int getRealNameAge() {
        return realNameAge;
    }

    /** 0 not identified, 1 mainland, 2 overseas. */
    public int getRealNameCivicType() {
        return realNameCivicType;
    }

    public UserIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(UserIdentification identification) {
        this.identification = identification;
    }

    /** The phone with its middle digits hidden, e.g. 138****5678. */
    public String getShowCellphone() {
        // Null and numbers shorter than 7 are returned unmasked. Exactly 7 digits, e.g. 1234567,
        // show every digit: 123****4567.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** The email with its name cut to the first letter, e.g. a***@example.com. */
    public String getShowEmail() {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    public String getShowContactInfo() {
        // Any non-null phone wins, even an empty one, which is returned as "" because it is
        // shorter than 7.
        return phone != null ? getShowCellphone() : getShowEmail();
    }
}
