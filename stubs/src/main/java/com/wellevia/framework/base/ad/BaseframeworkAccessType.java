// Stand-in for the maker's base framework (not served by any registry): the region whose device-id service is asked.
package com.wellevia.framework.base.ad;

public enum BaseframeworkAccessType {
    MAIN_LAND,
    OVERSEA
}
