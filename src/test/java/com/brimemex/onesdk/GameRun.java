/*
 * Drives the OneSDK API the way a game would, inside a Robolectric activity. Construction binds
 * the manager singleton to that activity. init, login and pay each wait out a per-action throttle,
 * make the API call, then pump the main looper until a callback string with the matching prefix
 * appears. Every callback of the four interfaces appends a tagged string to results, and await
 * takes each matching string out so it is consumed once. LAST_CALLS is static, so throttle timing
 * carries across GameRun instances and across tests in the same JVM.
 */
package com.brimemex.onesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPIAdvanced;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's side of OneSDK as the mainland path drives it: an activity, initOneSDKAPI, init with
 * the three callbacks, and a record of every callback that came back.
 */
final class GameRun implements IOneSDKAPICallback.IInitCallback, IOneSDKAPICallback.ILoginCallback,
        IOneSDKAPICallback.ILogoutCallback, IOneSDKAPICallback.IPayCallback {
    /**
     * Passed to onesdkInit; tests compare it with onesdkGetAppId.
     */
    static final int APP_ID = 1001;
    /**
     * The key tests expect init to accept; aWrongAppKeyCannotOpenTheConfigAndInitFails shows that
     * another value makes init fail.
     */
    static final String APP_KEY = "chat-signs-with-test-app-key-1001";

    /**
     * setup() has already created, started and resumed the activity before the SDK binds to it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Copy-on-write, so callbacks on other threads can append while await iterates over the list
     * and removes from it, without a ConcurrentModificationException.
     */
    final List<String> results = new CopyOnWriteArrayList<>();

    GameRun() {
        // Runs on every construction, so each test's new GameRun rebinds the shared INSTANCE to
        // its own activity.
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
    }

    IOneSDKAPIAdvanced api() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced();
    }

    String init(String appKey) {
        waitThrottle("init");
        // This one object is registered as the init, login and logout callback, which is why login
        // and logout results reach results too.
        api().onesdkInit(APP_ID, appKey, this, this, this);
        return await("init");
    }

    String login() {
        waitThrottle("login");
        api().onesdkLogin();
        return await("login");
    }

    String pay(OneSDKOrderParams params) {
        waitThrottle("pay");
        api().onesdkPay(params, this);
        return await("pay");
    }

    /** Runs the main looper (the network and the splash timer run on other threads) until a result starts so. */
    String await(String prefix) {
        // 200 rounds of 50 ms allow about 10 s of sleeping, plus looper time, before the
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            // Callbacks posted to the main thread run only when the paused Robolectric looper is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            for (String result : results) {
                if (result.startsWith(prefix)) {
                    // Removing the match means a later await with the same prefix waits for a new
                    // callback instead of reading this one again.
                    results.remove(result);
                    return result;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Lists what did arrive, for example a loginFailed while waiting for pay.
        throw new AssertionError("no " + prefix + " result; got " + results);
    }

    /**
     * Time of the last call of each action, shared by all instances; it is a plain HashMap, read
     * and written by waitThrottle on the calling thread.
     */
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    /** The API's throttle lets one call of a kind through in 2 s. */
    static void waitThrottle(String action) {
        Long last = LAST_CALLS.get(action);
        // 2100 ms leaves 100 ms of slack over the 2 s window. With the last call at 10 000 and now
        // at 10 500, the wait is 1 600 ms. A first call, or a call 3 s later, gives zero or a
        // negative value, which max clamps to no sleep.
        long wait = last == null ? 0 : last + 2100 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Recorded after the sleep, so it marks when the call is actually allowed to go out.
        LAST_CALLS.put(action, System.currentTimeMillis());
    }

    static OneSDKOrderParams order(int price) {
        OneSDKOrderParams params = new OneSDKOrderParams();
        // nanoTime gives each order a fresh number, so repeated pays in one run never reuse an
        // order id.
        params.setOrderNum("game-" + System.nanoTime());
        // Tests check that price 600 shows up as "amount":600 in the order request body.
        params.setPrice(price);
        params.setProductCount(1);
        params.setExchangeRate(10);
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setProductDesc("60 gems");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setServerId(3);
        params.setServerName("S3");
        return params;
    }

    /**
     * Every record starts with init, login, logout or pay so that await(prefix) can match it; ids
     * and messages follow after single spaces, which tests split on.
     */
    @Override
    public void onInitSucceed() {
        results.add("initSucceed");
    }

    @Override
    public void onInitFailed(String msg) {
        results.add("initFailed " + msg);
    }

    @Override
    public void onLoginSucceed(String uid, String token) {
        results.add("loginSucceed " + uid + " " + token);
    }

    @Override
    public void onLoginFailed(String msg) {
        results.add("loginFailed " + msg);
    }

    @Override
    public void onLoginCancelled() {
        results.add("loginCancelled");
    }

    @Override
    public void onLogoutSucceed() {
        results.add("logoutSucceed");
    }

    @Override
    public void onLogoutFailed(String msg) {
        results.add("logoutFailed " + msg);
    }

    @Override
    public void onPaySucceed(String orderId) {
        results.add("paySucceed " + orderId);
    }

    @Override
    public void onPayFailed(String orderId, String msg) {
        results.add("payFailed " + orderId + " " + msg);
    }

    @Override
    public void onPayCancelled(String orderId) {
        results.add("payCancelled " + orderId);
    }

    /**
     * Recorded as payUnknown, so it still matches the pay prefix.
     */
    @Override
    public void onPayUnkown(String orderId, String msg) {
        results.add("payUnknown " + orderId + " " + msg);
    }
}
