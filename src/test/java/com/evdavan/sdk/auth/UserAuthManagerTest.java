/*
 * Exercises UserAuthManager under Robolectric against a LocalBackend that is started fresh for
 * each test. Every listener callback is stored in results as a string such as "MOBILE fail 9002",
 * so a test can compare outcomes as an ordered list. A test signs in with JSON account data
 * through the statically imported support helpers, starts an auth, then waits until results
 * reaches an expected total. Some tests also check the events DfgaPlatform recorded, and any test
 * that replaces the auth config puts it back to null in a finally block.
 */
package com.evdavan.sdk.auth;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.evdavan.sdk.AccountTestSupport;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.AuthConfig;
import com.evdavan.sdk.bean.CloudFaceInfo;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.ui.auth.QrCodeAuthPage;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.google.gson.Gson;
import com.wellevia.dfga.sdk.DfgaPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class UserAuthManagerTest {

    private LocalBackend backend;
    /**
     * Shared by every auth call in a test, so the count passed to auth is a running total rather
     * than a per-call number.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Turns each callback into "TYPE outcome" text, adding the code only on failure, so a mix of
     * outcomes can be checked with one list comparison.
     */
    private final EvdavanPlatform.OnAuthListener listener = new EvdavanPlatform.OnAuthListener() {
        @Override
        public void onAuthSuccess(AuthType type) {
            results.add(type + " success");
        }

        @Override
        public void onAuthFail(AuthType type, int code, String message) {
            results.add(type + " fail " + code);
        }

        @Override
        public void onAuthCancel(AuthType type) {
            results.add(type + " cancel");
        }
    };

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Blocks until results holds at least expected entries. The third call in a test therefore
     * passes 3, not 1.
     */
    private void auth(AuthType type, int expected) throws InterruptedException {
        UserAuthManager.getInstance().startAuth(context(), type, listener);
        waitFor(() -> results.size() >= expected);
    }

    @Test
    public void mobileAuthNeedsABoundPhoneThenShowsTheQrPageUntilClosed() throws Exception {
        // No phone in this account data, so the single answer is a 9002 failure and no page is
        // opened.
        signIn("{userId:51,token:'t51'}");
        auth(AuthType.MOBILE, 1);
        assertEquals(Arrays.asList("MOBILE fail 9002"), results);

        signIn("{userId:51,token:'t51',phone:'13500004444'}");
        // Called directly instead of through auth: results already has one entry, and the next one
        // only arrives after the page is closed.
        UserAuthManager.getInstance().startAuth(context(), AuthType.MOBILE, listener);
        // Takes the intent that startAuth launched; its "fragment" extra names the page class that
        // the activity hosts.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeAuthPage.class.getName(), page.getStringExtra("fragment"));
        // setup drives the activity through its lifecycle to resumed, so the back press lands on a
        // live page that then reports a cancel and finishes.
        ActivityAuthCode activity = Robolectric.buildActivity(ActivityAuthCode.class, page).setup().get();
        activity.onBackPressed();
        assertEquals(Arrays.asList("MOBILE fail 9002", "MOBILE cancel"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileAuthWithNoMobileMethodsStillAsksForABoundPhone() throws Exception {
        signIn("{userId:55,token:'t55'}");
        // An empty mobileAuths list still ends in the bound-phone failure, because this account
        // has no phone.
        ConfigManager.getInstance().setAuthConfig(new Gson().fromJson("{data:{mobileAuths:[]}}", AuthConfig.class));
        try {
            auth(AuthType.MOBILE, 1);
        } finally {
            ConfigManager.getInstance().setAuthConfig(null);
        }
        assertEquals(Arrays.asList("MOBILE fail 9002"), results);
    }

    @Test
    public void identityAuthNeedsARealNameAndTracksTheIdentityMethod() throws Exception {
        signIn("{userId:52,token:'t52'}");
        auth(AuthType.IDENTITY, 1);
        assertEquals(Arrays.asList("IDENTITY fail 9001"), results);
        List<DfgaPlatform.Event> events = DfgaPlatform.getInstance().getEvents();
        // The most recent event is the tracking event for the failure.
        DfgaPlatform.Event failed = events.get(events.size() - 1);
        assertEquals("mobileAuthFail", failed.name);
        // Either type is accepted; the test does not fix which identity method was current.
        assertTrue(Arrays.asList("201", "202").contains(failed.params.get("type")));
    }

    @Test
    public void identityMethodsTakeTurnsAndCloudFaceNeedsAFrontCamera() throws Exception {
        signIn("{userId:53,token:'t53',identification:{realName:'张三',idNumber:'11010519491231002X'}}");
        // The expected totals grow to 1 and then 2 because results accumulates across both calls.
        auth(AuthType.IDENTITY, 1);
        auth(AuthType.IDENTITY, 2);
        // one turn is the face contract page, which succeeds; the other the cloud face SDK, with no camera here
        assertTrue(results.contains("IDENTITY success"));
        assertTrue(results.contains("IDENTITY fail 41001"));

        // With a front camera reported, the next two turns both succeed; subList(2, 4) picks out
        // exactly those third and fourth answers.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        auth(AuthType.IDENTITY, 3);
        auth(AuthType.IDENTITY, 4);
        assertEquals(Arrays.asList("IDENTITY success", "IDENTITY success"), results.subList(2, 4));
    }

    private static List<String> identityMethodsBegun() {
        // Keeps the "type" param of each identityAuthBegin event, in the order the events were
        // recorded.
        return DfgaPlatform.getInstance().getEvents().stream().filter(e -> e.name.equals("identityAuthBegin"))
                .map(e -> e.params.get("type")).collect(Collectors.toList());
    }

    @Test
    public void anIdentityMethodOfAnUnknownTypeIsPassedOverOnTheNextCall() throws Exception {
        signIn("{userId:56,token:'t56',identification:{realName:'张三',idNumber:'11010519491231002X'}}");
        // The config reply lists an unrecognised type 299 before 201. Clearing the held config
        // straight after means the manager has no config on hand when the next startAuth runs.
        backend.route("/evdavan/auth/config", (q, b) -> "{\"code\":0,\"data\":{\"identityAuths\":[{\"type\":299},{\"type\":201}]}}");
        ConfigManager.getInstance().setAuthConfig(null);
        try {
            for (int call = 0; call < 3; call++) {
                int begun = identityMethodsBegun().size();
                int answered = results.size();
                UserAuthManager.getInstance().startAuth(context(), AuthType.IDENTITY, listener);
                waitFor(() -> identityMethodsBegun().size() > begun);
                // A listener answer is awaited only when 201 began; the test does not wait for an
                // answer on the unknown type.
                if (identityMethodsBegun().get(begun).equals("201")) {
                    waitFor(() -> results.size() > answered);
                }
            }
        } finally {
            ConfigManager.getInstance().setAuthConfig(null);
        }
        List<String> begun = identityMethodsBegun();
        // The last two methods begun must differ: for example "201", "299", "201" passes, while
        // "299", "299" fails.
        assertNotEquals(begun.get(begun.size() - 2), begun.get(begun.size() - 1));
    }

    @Test
    public void incompleteCloudFaceInfoFailsAtTheSdkLogin() throws Exception {
        signIn("{userId:54,token:'t54'}");
        // Only faceId is filled in. The failure is asserted straight after the call with no wait,
        // so it must be reported before authWithCloudFace returns.
        CloudFaceInfo info = new CloudFaceInfo();
        info.faceId = "f";
        UserAuthManager.getInstance().authWithCloudFace(context(), info, null, listener);
        assertEquals(Arrays.asList("IDENTITY fail 11000"), results);
    }
}
