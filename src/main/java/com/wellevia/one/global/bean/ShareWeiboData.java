/*
 * Holds a map of extra info plus two strings, all public fields.
 */
package com.wellevia.one.global.bean;

import java.util.Map;

public class ShareWeiboData {
    public Map<String, String> extraInfo;
    public String superGroup;
    public String section;
}
