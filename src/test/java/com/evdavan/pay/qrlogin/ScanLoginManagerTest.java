/*
 * Checks ScanLoginManager's status poll of a QR code issued by the local pay server, through the
 * states it reports to its listener. poll starts polling and waits for the first answer, and after
 * moves the main looper clock to the next poll and waits until that answer is handled. A poll is
 * handled once the backend has seen a new status request and either a state was reported or
 * another poll was scheduled. The tests step the code through scan, confirm and expiry on the
 * server and then check that the poll has stopped.
 */
package com.evdavan.pay.qrlogin;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.net.QrLoginRequest;
import com.evdavan.pay.qrlogin.ScanLoginManager.LoginState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;
import localbackend.PayRoutes;

/** The scan poll on a code the pay server issued; the server's clock is the test's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.evdavan.pay", "localbackend"})
public class ScanLoginManagerTest {

    private static LocalBackend backend;
    // Every state reported, in order, so a repeated state would show up as a duplicate entry.
    private final List<LoginState> states = new ArrayList<>();
    private String code;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private ScanLoginManager poll(String code) throws Exception {
        // The listener is set before polling starts, so the first answer is already recorded.
        ScanLoginManager manager = new ScanLoginManager(context(), 0);
        manager.setListener((state, info) -> states.add(state));
        long before = polls();
        manager.startPolling(context(), code);
        // Waits for the first answer with nothing reported yet, so a state reported by this first
        // answer also counts as handled.
        answered(before, 0);
        return manager;
    }

    /** A code from an IAP order of the signed-in account. */
    private String issue() {
        signIn("{userId:41,token:'t41'}");
        EvdavanOrder order = new EvdavanOrder();
        order.setPrice(600);
        order.setGoodId("gems6");
        order.setOrderNo("OS-41");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The account is signed in and startPay is run, with a callback that ignores its result,
        // before the IAP order is requested for its QR content.
        PayManager.getInstance(game).startPay(game, order, code -> { });
        return new QrLoginRequest(context()).createIapOrder().getData().getQrContent();
    }

    private static long polls() {
        return backend.received().stream().filter(r -> r.path.equals("/evdavan/qr/status")).count();
    }

    /** Lets the next poll, after the given seconds, go out and come back. */
    private void after(int seconds) throws Exception {
        long before = polls();
        // The count of reported states is taken before the clock moves, so a state from this poll
        // counts as its answer.
        int reported = states.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        answered(before, reported);
    }

    /** The answer is handled once it reported a state or scheduled the next poll. */
    private void answered(long before, int reported) throws Exception {
        waitFor(() -> polls() > before && (states.size() > reported
                || !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime())));
    }

    @Test
    public void eachStateIsReportedOnceAndASignInEndsThePoll() throws Exception {
        code = issue();
        poll(code);
        // One poll every 3 s; the first reports WAITING only once, even though it is also the
        // answer to the first poll.
        after(3);
        assertEquals(List.of(LoginState.WAITING), states);
        PayRoutes.scan(code);
        after(3);
        PayRoutes.confirm(code);
        after(3);
        assertEquals(List.of(LoginState.WAITING, LoginState.SCANNED, LoginState.LOGIN_SUCCESS), states);
        long polled = polls();
        // After a successful sign-in, 30 s of clock time and 200 ms of real time for any request
        // in flight send no further poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        assertEquals(polled, polls());
    }

    @Test
    public void anExpiredCodeEndsThePoll() throws Exception {
        code = issue();
        poll(code);
        // 181 s passes the code's three-minute lifetime, so the next answer reports EXPIRED and
        // polling stops.
        after(181);
        assertEquals(List.of(LoginState.WAITING, LoginState.EXPIRED), states);
        long polled = polls();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        assertEquals(polled, polls());
    }

    @Test
    public void anUnknownCodeKeepsPollingWithoutAState() throws Exception {
        signIn("{userId:41,token:'t41'}");
        // An unknown code reports no state, yet after still returns because the next poll was
        // scheduled.
        poll("iap_none");
        after(3);
        assertEquals(List.of(), states);
    }
}
