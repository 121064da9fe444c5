/*
 * Checks that TipRequestCommon puts its constructor values and set fields into one string map,
 * with the timestamp under the key "t".
 */
package com.brimemex.userterm.net.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

public class TipRequestCommonTest {
    @Test
    public void fieldsGoIntoOneMapAsText() {
        TipRequestCommon request = new TipRequestCommon(1001L, 7);
        request.setServerId(3);
        request.setTimestamp("1700000000");
        Map<String, String> map = request.getMap();
        // The map holds exactly these four entries, and numbers become decimal text, so 1001L
        // becomes "1001".
        assertEquals(Map.of("appId", "1001", "channelId", "7", "serverId", "3", "t", "1700000000"), map);
    }
}
