/*
 * Adds page and pageSize to the base search parameters for a paged listing of notification
 * sessions; both ints stay 0 until their setters run.
 */
package com.sdk.mxsdk.bean.notification;

import com.sdk.mxsdk.bean.base.MXBaseMessageSearchParam;

/**
 * Search the notification senders.
 */
public class MXNotificationMessageSessionSearchParam extends MXBaseMessageSearchParam {
    private int page;

    private int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
