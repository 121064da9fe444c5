/*
 * Server response for the push-type list request, carrying the list of push types.
 */
package com.wellevia.push.bean;

import java.util.List;

/**
 * 推送类型列表接口的返回
 */
public class WMPushTypeResult {
    private List<WMPushTypeInfo> pushTypeList;

    public List<WMPushTypeInfo> getPushTypeList() {
        return pushTypeList;
    }
}
