// Stand-in for the Global SDK's announcement list (the maker's SDK is not served by any registry).
package com.wellevia.global.core.bean;

import java.util.List;

public class AnnounceList {
    private final List<AnnounceBean> announcements;

    public AnnounceList(List<AnnounceBean> announcements) {
        this.announcements = announcements;
    }

    public List<AnnounceBean> getAnnouncements() {
        return announcements;
    }
}
