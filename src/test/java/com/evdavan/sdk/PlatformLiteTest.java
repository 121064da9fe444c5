/*
 * Robolectric tests of the lite platform entry and the app info facade against a local backend.
 * The first test logs out and logs in twice through EvdavanPlatformLite. It then runs a nickname
 * change and a device query whose callbacks land in one list, and finally removes the account. The
 * second test checks that initAppInfo refuses app id 0 and that the facade returns the id and key
 * of the accepted call.
 */
package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.lite.EvdavanLoginActionLite;
import com.evdavan.sdk.lite.EvdavanResponseCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class PlatformLiteTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void liteCallsReachTheServiceThroughTheProxy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears any account left by earlier code in the process, so the login starts from none.
        AccountManager.getInstance().logout(activity);
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        List<Object> heard = new ArrayList<>();
        lite.setOnLoginStateListener((code, message, account) -> heard.add(code));
        lite.login(activity, new EvdavanLoginActionLite("13400005555", null, null));
        lite.login(activity, new EvdavanLoginActionLite("13400005555", "secret1", null));
        // The login without a password is reported with code 1 and the one with a password with 0.
        // Both reports arrive before login returns, as nothing is awaited.
        assertEquals(List.of(1, 0), heard);
        Account account = lite.getLastLoginAccount(activity);
        assertEquals("13400005555", account.getPhone());

        // The nick update and the device query answer asynchronously and add to the same list.
        lite.updateNickName(activity, "小明", false, heard::add);
        lite.getOnlineDevices(activity, "1", new EvdavanResponseCallback<List<OnlineDevice>>() {
            @Override
            public void onSuccess(List<OnlineDevice> devices) {
                heard.add(devices.size());
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add("failure " + code);
            }
        });
        // Four entries mean both asynchronous callbacks have arrived, in whichever order.
        waitFor(() -> heard.size() == 4);
        assertTrue(heard.containsAll(List.of(0, 1)));
        assertEquals("小明", AccountManager.getInstance().getCurrentAccount(activity).getNick());
        // After a successful removal, getLastLoginAccount has nothing to return.
        assertTrue(lite.removeAccount(activity, account));
        assertNull(lite.getLastLoginAccount(activity));
    }

    @Test
    public void facadeAnswersTheAppTheSdkWasInitialisedWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        EvdavanPlatform.getInstance().initAppInfo(activity, 0, "key", codes::add);
        EvdavanPlatform.getInstance().initAppInfo(activity, 1001, "key-1001", codes::add);
        // App id 0 is answered with -1 and 1001 with 0, in call order.
        assertEquals(List.of(-1, 0), codes);
        // The facade reports the values from the later, accepted call.
        assertEquals(1001, EvdavanPlatformFacade.getAppId(activity));
        assertEquals("key-1001", EvdavanPlatformFacade.getAppKey(activity));
        // initAppInfo took no WeChat app id, so none is reported.
        assertNull(EvdavanPlatformFacade.getWeChatAppID());
    }
}
