/*
 * Maps each service region to its integer code: 0, 1 or 2.
 */
package com.wellevia.chat;

public enum ReginCode {
    Mainland(0), //大陆
    HongKongMacauTaiwan(1), //港澳台
    Global(2); //国外

    public int reginCode;

    ReginCode(int reginCode){
        this.reginCode = reginCode;
    }
}
