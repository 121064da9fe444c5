/*
 * NotificationTextConfig keeps its parsed texts in static state. A section missing one of its
 * fields is dropped on its own, and unparseable JSON leaves the previous texts in place, so the
 * two parse calls must run in this order.
 */
package com.wellevia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellevia.component.notification.core.NotificationTextConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTextConfigTest {

    @Test
    public void aMissingKeyDropsOnlyItsSectionAndBadJsonKeepsTheTexts() {
        NotificationTextConfig.parseNotificationText("{\"progress\":{\"title\":\"t\",\"percentage\":\"${percentage}\",\"detail\":\"d\"},"
                + "\"complete\":{\"title\":\"c\"},\"fail\":{\"title\":\"f\",\"content\":\"retry\"}}");
        // The complete section has a title but no content, so only that section is null.
        assertNull(NotificationTextConfig.getTextInfo().getComplete());
        assertEquals("retry", NotificationTextConfig.getTextInfo().getFail().getContent());

        NotificationTextConfig.parseNotificationText("not json");
        assertEquals("${percentage}", NotificationTextConfig.getTextInfo().getProgress().getPercentage());
    }
}
