/*
 * Names four int codes, 0 to 3; with SOURCE retention the annotation is dropped at compile time.
 */
package com.wellevia.one.global.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NaverType {
    int BANNER = 0;
    int SORRY = 1;
    int BOARD = 2;
    int FEED = 3;
}
