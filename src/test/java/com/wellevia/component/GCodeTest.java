/*
 * Exercises GCodeManager's redeem and role calls against a LocalBackend that is started before
 * each test and stopped after it, so redeemed codes never carry over between tests. Both listeners
 * turn every callback into one string in a blocking queue. Each step polls that queue with a
 * timeout because answers arrive asynchronously. The backend also keeps what it received, which
 * lets the test parse the form body and re-check its signature with RequestSigner.
 */
package com.wellevia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.wellevia.component.gcode.GCodeManager;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.RoleBean;
import com.wellevia.component.gcode.util.RequestSigner;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GCodeTest {
    private static final String HOST = "http://127.0.0.1:" + LocalBackend.PORT;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback outcomes in arrival order; a poll that times out returns null, which is how a
     * missing callback shows.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private LocalBackend backend;

    private final OnRedeemListener redeem = new OnRedeemListener() {
        public void onFail(int code, String msg) {
            results.add("fail " + code + " " + msg);
        }

        public void onSuccess() {
            results.add("ok");
        }
    };

    private final OnRolesListener roles = new OnRolesListener() {
        public void onFail(int code, String msg) {
            results.add("fail " + code + " " + msg);
        }

        public void onSuccess(List<RoleBean> list) {
            // Roles are joined without a separator, so a single role gives exactly roleId@serverId
            // lev N.
            StringBuilder sb = new StringBuilder();
            for (RoleBean role : list) {
                sb.append(role.getRoleId()).append("@").append(role.getServerId()).append(" lev ").append(role.getLev());
            }
            results.add(sb.toString());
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
     * Base user params plus extra key/value pairs taken two at a time; an odd number of extra
     * arguments throws ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, String> user(String... more) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "u1");
        params.put("token", "t1");
        for (int i = 0; i < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        return params;
    }

    private void verify() {
        // Redeems code GIFT for role r1 on server s1 at level 12, under app 1001 signed with the
        // secret.
        GCodeManager.getInstance().redeemCodeVerifyWithRoleId(app, HOST + "/gc2/api/redeemCode/verify", "1001", "secret", "r1",
                user("roleId", "r1", "serverId", "s1", "roleLevel", "12", "redeemCode", "GIFT"), redeem);
    }

    @Test
    public void aCodeRedeemsOnceAndTheRoleIsListed() throws Exception {
        verify();
        assertEquals("ok", results.poll(5, TimeUnit.SECONDS));
        // The same code a second time is refused with 2001, since this backend instance remembers
        // it was used.
        verify();
        assertEquals("fail 2001 redeem code already used", results.poll(5, TimeUnit.SECONDS));
        GCodeManager.getInstance().getRolesWithServerId(app, HOST + "/gc2/api/get/roles", "1001", "secret", "", user("serverId", "s1"), roles);
        assertEquals("r1@s1 lev 12", results.poll(5, TimeUnit.SECONDS));

        // the general parameters, signed last over all the others
        Uri sent = Uri.parse("?" + backend.received().get(0).body);
        assertEquals("1001", sent.getQueryParameter("appId"));
        assertEquals("2", sent.getQueryParameter("os"));
        // The argument after the secret, r1 in verify, ends up as the language field of the device
        // JSON.
        assertTrue(sent.getQueryParameter("device").contains("\"language\":\"r1\""));
        HashMap<String, String> signed = new HashMap<>();
        for (String key : sent.getQueryParameterNames()) {
            signed.put(key, sent.getQueryParameter(key));
        }
        // Removing sign and re-signing the remaining parameters with the same secret must
        // reproduce it, so sign covers every other parameter.
        assertEquals(signed.remove("sign"), RequestSigner.sign("secret", signed));
    }

    @Test
    public void anEmptyUrlFailsAndNullParamsGiveNoCallback() throws Exception {
        GCodeManager.getInstance().getRolesWithServerId(app, "", "1001", "secret", "", user(), roles);
        // An empty URL fails with -1, and the message carries the URL after the colon.
        assertEquals("fail -1 invalid url: ", results.poll(5, TimeUnit.SECONDS));
        GCodeManager.getInstance().redeemCodeVerifyWithRoleId(app, HOST + "/gc2/api/redeemCode/verify", "1001", "secret", "", null, redeem);
        // With null params no callback is made at all, so the poll gives up after 300 ms with
        // null.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
    }
}
