/*
 * Holds one status number from the server, read through getStatus; it is 0 until set.
 */
package com.evdavan.pay.bean;

/**
 * The state of a scanned QR code: with code 100, status 0 waits for the phone and 1 means paid.
 */
public class LoginInfo {

    private int status;

    public int getStatus() {
        return status;
    }
}
