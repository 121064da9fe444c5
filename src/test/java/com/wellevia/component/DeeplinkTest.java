/*
 * Checks the link entry point. A link whose scheme is accepted reaches DLComponentActivity, which
 * starts a service with the link's host, path and query, and relaunches the game's launcher
 * activity in a new task. It also caches the query as JSON for DLComponent.getData; other schemes
 * do none of this.
 */
package com.wellevia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.wellevia.component.dl.DLComponent;
import com.wellevia.component.dl.DLComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Another app starts the exported activity by its name, with any link. */
    private void start(String url) {
        // Builds the activity directly and skips intent resolution, so links the manifest would
        // not route still reach it, which tests its own scheme check.
        Robolectric.buildActivity(DLComponentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
    }

    /** A browser opens the link: Android delivers it to the activity whose filter declares its scheme. */
    private void open(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves against the manifest's filters; a null target compares as null and fails
        // showing the expected name.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(DLComponentActivity.class.getName(), target == null ? null : target.activityInfo.name);
        start(url);
    }

    @Test
    public void aLinkIsCachedHandedToTheServiceAndBringsUpTheGame() {
        // the game's launcher activity (the host app's part)
        ComponentName launcher = new ComponentName(app, "com.evrivel.unreal.GameActivity");
        // Registers the launcher with a MAIN/LAUNCHER filter; this is the component the relaunch
        // is then expected to name.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, new android.content.IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});

        open("wpcom.alvebex.yh://event/open?id=7&from=mail");

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.wellevia.component.dl.action.MESSAGING_EVENT", service.getAction());
        assertEquals("event", service.getStringExtra("host"));
        assertEquals("/open", service.getStringExtra("path"));
        // Query parameters become a JSON object of strings in link order: id=7&from=mail gives
        // {"id":"7","from":"mail"}.
        assertEquals("{\"id\":\"7\",\"from\":\"mail\"}", service.getStringExtra("query"));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, relaunch.getComponent());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Keyed by host and path without the slash. The one-argument call leaves the entry in
        // place; the call with true returns it and removes it, so the third read is empty.
        assertEquals("{\"id\":\"7\",\"from\":\"mail\"}", DLComponent.getData("event/open"));
        assertEquals("{\"id\":\"7\",\"from\":\"mail\"}", DLComponent.getData("event/open", true));
        assertEquals("", DLComponent.getData("event/open"));
    }

    @Test
    public void onlyWpWithDigitsOrThePackageIsAccepted() {
        // Neither wp12a nor https is accepted, so no service starts and nothing is cached.
        start("wp12a://bad/a?x=1");
        start("https://bad/b?x=1");
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("", DLComponent.getData("bad/a"));

        open("wp1001://good?x=1");
        // A link with no path is keyed by its host alone.
        assertEquals("{\"x\":\"1\"}", DLComponent.getData("good"));
    }
}
