/*
 * Drives the push SDK through its PushAgent facade under Robolectric, against a LocalBackend HTTP
 * server, and records every callback as one line of text in results. setUp resets the SDK's static
 * singletons by reflection and points the API host at a placeholder before any init reads the host
 * from the SDK config. Asynchronous callbacks are collected through next(), which pumps the main
 * looper and polls until a new line appears. Each test then checks what was sent by searching the
 * server's received requests by path. registered() is the shared precondition for tests that need
 * an SDK that is both initialised and started.
 */
package com.wellevia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.wellevia.push.activities.MsgListenerRegistry;
import com.wellevia.push.activities.WPNotifyClickActivity;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.core.xiaomi.XiaomiPushClient;
import com.wellevia.push.dispatch.MainPushClient;
import com.wellevia.push.dispatch.SupportClientProxyManager;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.init.ManifestCheckStep;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.network.ApiConfig;
import com.wellevia.push.network.PushApi;
import com.xiaomi.mipush.sdk.MiPushMessage;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one line, such as "init ok" or "bind 5 please call startUpdatePushData
     * first ", so assertions compare plain strings and the list order is the order in which the
     * callbacks fired.
     */
    private final List<String> results = new ArrayList<>();
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown; the local-keys test relies on
        // received() holding nothing before its first call.
        backend = LocalBackend.start();
        // the host a process starts with, before an init reads the SDK config
        ApiConfig.Endpoints.setHost("https://push.example");
        // the SDK's singletons outlive one test's application
        clear(PushApi.class, null, "instance");
        clear(SupportClientProxyManager.class, SupportClientProxyManager.getInstance(), "proxy");
        clear(CoreInfoManager.class, CoreInfoManager.getInstance(), "channelInfoProvider");
        // With proxy, channelInfoProvider and the client's appContext cleared and hasRegister
        // false, each test starts from an SDK that looks neither initialised nor registered, which
        // the refusals in callsBeforeInitOrRegisterAreRefused depend on.
        setField(CoreInfoManager.class, CoreInfoManager.getInstance(), "hasRegister", false);
        // The concrete class behind pushService isn't named here, so its appContext is looked up
        // on impl.getClass(); getDeclaredField only finds fields declared by that exact class, not
        // inherited ones.
        Object impl = getField(MainPushClient.class, MainPushClient.getInstance(), "pushService");
        clear(impl.getClass(), impl, "appContext");
        ((List<?>) getField(MsgListenerRegistry.class, MsgListenerRegistry.getInstance(), "listeners")).clear();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * setAccessible lets private fields be read; target is null for a static field, as in the
     * PushApi instance reset.
     */
    private static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void clear(Class<?> type, Object target, String name) throws Exception {
        setField(type, target, name, null);
    }

    /**
     * Each of the up to 200 rounds idles the main looper so posted callbacks run, then sleeps 25
     * ms so background network work can finish, giving about 5 seconds in all. If done is still
     * false, the assertion fails with the recorded results as its message.
     */
    private void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(results.toString(), done.getAsBoolean());
    }

    /** Waits for the next result and returns it. */
    private String next() {
        // The size is captured before waiting, so the line returned is the first one added after
        // this call; a second line that arrived at the same time stays for the following next().
        int count = results.size();
        await(() -> results.size() > count);
        return results.get(count);
    }

    /**
     * A failure's code and message go in exactly as given, trailing spaces included, so the
     * expected strings must match the SDK's text to the character.
     */
    private IPushCallBack.OnPushCallBack recorder(final String name) {
        return new IPushCallBack.OnPushCallBack() {
            @Override
            public void onSuccess() {
                results.add(name + " ok");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(name + " " + code + " " + msg);
            }
        };
    }

    /**
     * Each success value is also added to values, a list the test passes in and reads afterwards;
     * the value itself never goes into results.
     */
    private <T> IPushCallBack.OnPushValueCallBack<T> valueRecorder(final String name, final List<T> values) {
        return new IPushCallBack.OnPushValueCallBack<T>() {
            @Override
            public void onSuccess(T value) {
                values.add(value);
                results.add(name + " ok");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(name + " " + code + " " + msg);
            }
        };
    }

    /**
     * A success is recorded as "start <deviceId> <token>", which registered() splits on spaces to
     * take the token.
     */
    private IPushCallBack.OnStartCallBack startRecorder() {
        return new IPushCallBack.OnStartCallBack() {
            @Override
            public void onSuccess(String deviceId, String token) {
                results.add("start " + deviceId + " " + token);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("start " + code + " " + msg);
            }
        };
    }

    /**
     * Exact path match over everything the local server received, in the order received() gives
     * it; the query string is checked separately through Request.query.
     */
    private List<LocalBackend.Request> requests(String path) {
        List<LocalBackend.Request> found = new ArrayList<>();
        for (LocalBackend.Request request : backend.received()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Returns the body of the latest request to path; with no such request, get(-1) throws and the
     * test fails.
     */
    private String lastBody(String path) {
        List<LocalBackend.Request> found = requests(path);
        return found.get(found.size() - 1).body;
    }

    /**
     * Inits and starts the SDK, then returns the token. From a line like "start d1 tok", split("
     * ")[2] is tok. The startsWith check first confirms that the device id reported matches
     * getDeviceId().
     */
    private String registered() {
        PushAgent.initPushSDK(app, "ignored", "ignored", recorder("init"));
        assertEquals("init ok", next());
        PushAgent.startUpdatePushData(startRecorder());
        String started = next();
        assertTrue(started, started.startsWith("start " + PushAgent.getDeviceId() + " "));
        return started.split(" ")[2];
    }

    @Test
    public void oneKeyInitMapsTheOneSDKAppAndFetchesTheChannelKeys() {
        PushAgent.initPushSDK(app, "ignored", "ignored", recorder("init"));
        assertEquals("init ok", next());
        // The two "ignored" strings are not what reaches the server: the mapping call carries
        // appId=1001 from the SDK config, and the channel keys are then fetched for the mapped id
        // wp1001.
        assertTrue(lastBody("/push/user/getMappingApp").contains("appId=1001"));
        assertTrue(requests("/push/app/androidSecretConfig").get(0).query.contains("appId=wp1001"));
        assertFalse(CoreInfoManager.getInstance().getChannelInfoProvider().getXiaoMiClientConfig().getAppId().isEmpty());
    }

    @Test
    public void initWithLocalKeysNeedsNoServerAndLaterCallsGoToTheConfiguredHost() {
        // Keys given in a WPPushPlatformConfigBuilder need no server call at init, and no init
        // callback is passed, so only the looper is idled before the checks.
        PushAgent.initPushSDK(app, "client", "secret-of-the-game-client", new WPPushPlatformConfigBuilder().setMiPushConfig("2882", "mi-key"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2882", CoreInfoManager.getInstance().getChannelInfoProvider().getXiaoMiClientConfig().getAppId());
        assertTrue(backend.received().isEmpty());
        PushAgent.startUpdatePushData(startRecorder());
        next();
        // The start's device save reaches the local server even though setUp pointed the host at
        // push.example, so later calls use the host taken from the config.
        assertEquals(1, requests("/push/device/save").size());
    }

    @Test
    public void startRegistersWithMiPushUploadsTheTokenOnceADayAndOpensPush() {
        String token = registered();
        String saved = lastBody("/push/device/save");
        // The body is form-encoded, so any = in the token arrives as %3D; platform=2 is what this
        // MiPush registration sends.
        assertTrue(saved, saved.contains("deviceToken=" + token.replace("=", "%3D")) && saved.contains("platform=2"));
        assertEquals(token, PushAgent.getDeviceToken());
        assertTrue(PushAgent.getPushStatus().isAppOpen());

        // the same token within a day is not uploaded again
        PushAgent.startUpdatePushData(startRecorder());
        assertEquals("start " + PushAgent.getDeviceId() + " " + token, next());
        assertEquals(1, requests("/push/device/save").size());
        // a day later it is
        app.getSharedPreferences("wellevia_push_core", 0).edit()
                .putLong("tokenTime", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        // tokenTime is moved back 25 hours (90,000,000 ms), past the one-day window, so the
        // unchanged token is saved a second time.
        PushAgent.startUpdatePushData(startRecorder());
        next();
        assertEquals(2, requests("/push/device/save").size());
    }

    @Test
    public void aComponentMissingFromTheManifestStopsTheInitWithItsName() {
        // The anonymous subclass adds a receiver name that no manifest declares. The check must
        // throw PushException 10002, with the missing name wrapped in # at the end of the message.
        ManifestCheckStep step = new ManifestCheckStep() {
            {
                receiverNames.add("com.example.MissingReceiver");
            }

            @Override
            protected String getLogTag(Context context) {
                return "Test";
            }
        };
        try {
            step.init(app, new XiaomiPushClient());
            fail();
        } catch (PushException e) {
            assertEquals(10002, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().endsWith("#com.example.MissingReceiver#"));
        }
    }

    @Test
    public void callsBeforeInitOrRegisterAreRefused() {
        PushAgent.startUpdatePushData(startRecorder());
        // Code 4 before any init; once the SDK is initialised but not started, binding gets code 5
        // instead.
        assertEquals("start 4 please init PushSDK first", next());
        PushAgent.initPushSDK(app, "ignored", "ignored", recorder("init"));
        assertEquals("init ok", next());
        PushAgent.setUserId("u1", "s1", "r1", recorder("bind"));
        assertEquals("bind 5 please call startUpdatePushData first ", next());
        // quiet hours need their times
        PushNotDisturbInfo on = new PushNotDisturbInfo();
        on.setNotDisturb(true);
        PushAgent.updatePushNotDisturb(on, recorder("quiet"));
        // Code -1, with the SDK's message compared character for character.
        assertEquals("quiet -1 免打扰时间不能为空", next());
    }

    @Test
    public void withoutMiPushKeysTheStartFailsAfterTheFallback() {
        // An empty builder gives no Xiaomi keys, so the init step's fallback to the default init
        // also fails and the start reports code 1.
        PushAgent.initPushSDK(app, "client", "secret", new WPPushPlatformConfigBuilder());
        PushAgent.startUpdatePushData(startRecorder());
        assertEquals("start 1 PushStepInitPush tryDefaultInit already default fail", next());
    }

    @Test
    public void userBindingSwitchTypesAndQuietHoursReachTheServer() {
        registered();
        PushAgent.setUserId("u1", "s1", "r1", recorder("bind"));
        assertEquals("bind ok", next());
        assertTrue(lastBody("/push/user/bind").contains("uid=u1"));
        // The Boolean passed to unbind goes into a throwaway list; only the "unbind ok" line is
        // checked.
        PushAgent.unbindUserId(valueRecorder("unbind", new ArrayList<Boolean>()));
        assertEquals("unbind ok", next());

        PushAgent.setProviderPushState(false, new IPushCallBack.OnPushStatusChangedCallBack() {
            @Override
            public void onSuccess() {
                results.add("off ok");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("off " + code);
            }
        });
        assertEquals("off ok", next());
        // Switching the provider off must also show locally in getPushStatus, not only on the
        // server.
        assertFalse(PushAgent.getPushStatus().isAppOpen());

        WMPushTypeInfo type = new WMPushTypeInfo();
        // Type 3, named "events", is uploaded and then read back; it keeps its name and comes back
        // with isOpen false.
        type.setPushType(3);
        type.setName("events");
        PushAgent.updatePushTypeList(Collections.singletonList(type), recorder("types"));
        assertEquals("types ok", next());
        List<List<WMPushTypeInfo>> types = new ArrayList<>();
        PushAgent.getPushTypeInfoList(valueRecorder("getTypes", types));
        assertEquals("getTypes ok", next());
        assertEquals("events", types.get(0).get(0).getName());
        assertFalse(types.get(0).get(0).isOpen());

        PushNotDisturbInfo quiet = new PushNotDisturbInfo();
        quiet.setNotDisturb(true);
        quiet.setNotDisturbStartTime("22:00");
        quiet.setNotDisturbEndTime("08:00");
        // These quiet hours run past midnight, from 22:00 to 08:00; reading them back must return
        // the same start time and the on flag.
        PushAgent.updatePushNotDisturb(quiet, recorder("quiet"));
        assertEquals("quiet ok", next());
        List<PushNotDisturbInfo> read = new ArrayList<>();
        PushAgent.getPushNotDisturbInfo(valueRecorder("getQuiet", read));
        assertEquals("getQuiet ok", next());
        assertTrue(read.get(0).isNotDisturb());
        assertEquals("22:00", read.get(0).getNotDisturbStartTime());
    }

    @Test
    public void notificationPermissionIsAskedOnAndroid13() {
        PushAgent.initPushSDK(app, "ignored", "ignored", recorder("init"));
        assertEquals("init ok", next());
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33). Because it is
        // granted beforehand, requestPermission can answer true with no dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushAgent.requestPermission(activity, granted -> results.add("permission " + granted));
        assertEquals("permission true", next());
    }

    /**
     * Builds the intent the click activity receives: a MiPushMessage under key_message, whose
     * extra map carries the message id, the game's ext data and extSdk, a JSON string describing
     * the click action.
     */
    private Intent miPushClick(String extSdk) {
        Map<String, String> extra = new HashMap<>();
        extra.put("msgId", "m1");
        extra.put("ext", "game-data");
        extra.put("extSdk", extSdk);
        return new Intent(app, WPNotifyClickActivity.class)
                .putExtra("key_message", new MiPushMessage("Title", "Body", extra));
    }

    @Test
    public void aClickIsReportedHandedToTheListenersAndOpensTheWebPage() {
        registered();
        List<WPMessage> received = new ArrayList<>();
        // add returns true, so "&& false" makes the listener record the message yet return false.
        // The click is then treated as unhandled and the web page opens; compare the next test,
        // where true stops it.
        PushAgent.registerReceiverMsgListener(message -> received.add(message) && false);
        WPNotifyClickActivity activity = Robolectric.buildActivity(WPNotifyClickActivity.class,
                miPushClick("{\"notify_effect\":2,\"web_uri\":\"example.org/news\"}")).setup().get();

        assertEquals("m1", received.get(0).getMessageId());
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("http://example.org/news", jump.getDataString());
        // The message's ext value travels with the opened page under wp_intent_key_data.
        assertEquals("game-data", jump.getStringExtra("wp_intent_key_data"));
        assertTrue(activity.isFinishing());
        // The click report may reach the server after setup() returns, so it is awaited rather
        // than checked at once.
        await(() -> !requests("/push/device/clickMsg").isEmpty());
        assertTrue(lastBody("/push/device/clickMsg").contains("msgId=m1"));
    }

    @Test
    public void aClickThatAListenerHandlesOpensNothing() {
        registered();
        PushAgent.registerReceiverMsgListener(message -> true);
        Robolectric.buildActivity(WPNotifyClickActivity.class, miPushClick("{\"notify_effect\":2,\"web_uri\":\"example.org\"}")).setup();
        // A listener that returns true consumes the click, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
