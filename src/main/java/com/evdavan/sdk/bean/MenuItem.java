/*
 * A mutable row value: all three fields are public and set by the constructor, so callers may flip
 * showRedPoint later.
 */
package com.evdavan.sdk.bean;

/**
 * A row of the user-center menu: icon is a drawable name.
 */
public class MenuItem {

    public String icon;
    public String name;
    public boolean showRedPoint;

    public MenuItem(String icon, String name, boolean showRedPoint) {
        this.icon = icon;
        this.name = name;
        this.showRedPoint = showRedPoint;
    }
}
