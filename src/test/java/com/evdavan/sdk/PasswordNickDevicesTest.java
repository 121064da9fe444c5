/*
 * Robolectric tests of the password, nickname and login-device screens against a local backend
 * started once per class. Each test signs in, opens a fragment in ActivityAuthCode and types into
 * views looked up by resource name. It then checks toasts, button states, stored account fields
 * and the newest request the backend recorded. Client-side checks are asserted at once, while
 * steps that wait on the backend use waitFor.
 */
package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.LoginDeviceManageFragment;
import com.evdavan.sdk.ui.setting.ModifyNickFragment;
import com.evdavan.sdk.ui.setting.PasswordSetFragment;
import com.evdavan.sdk.ui.view.PasswordEditText;
import com.evdavan.sdk.util.ResourceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordNickDevicesTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Unchecked generic cast whose type comes from the variable the result is assigned to, so a
     * wrong type fails only there, with ClassCastException.
     */
    private static <T> T view(ActivityAuthCode activity, String id) {
        return (T) activity.findViewById(ResourceUtil.getViewId(activity, id));
    }

    /**
     * Newest recorded request; it throws if nothing has been sent yet.
     */
    private static LocalBackend.Request last() {
        return backend.received().get(backend.received().size() - 1);
    }

    @Test
    public void passwordIsSetWithTheCodeAndResendWaitsSixtySeconds() throws Exception {
        signIn("{userId:31,token:'t31',phone:'13700002222'}");
        Bundle args = new Bundle();
        args.putString("account", "13700002222");
        ActivityAuthCode activity = open(PasswordSetFragment.class, args);
        // On opening, the screen reports a code as sent to the phone masked to its first three and
        // last four digits, and the resend button starts disabled for the countdown.
        assertEquals("验证码已发送至137****2222", ((TextView) view(activity, "tvSendPhoneTips")).getText().toString());
        Button resend = view(activity, "btnAgainSend");
        assertFalse(resend.isEnabled());
        // The main looper is paused, so the countdown moves only when the test advances its clock;
        // 61 seconds passes the sixty-second wait with one to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());

        resend.performClick();
        // The button is disabled again once the resend goes through, and this is polled because
        // the request runs in the background.
        waitFor(() -> !resend.isEnabled());
        assertEquals("/evdavan/captcha/sms", last().path);
        // The resend goes to the same SMS path with type 10.
        assertTrue(last().body.contains("type=10"));

        ((EditText) view(activity, "etAuthCode")).setText("1");
        ((PasswordEditText) view(activity, "etInputPwd")).setText("secret1");
        ((PasswordEditText) view(activity, "etConfirmPwd")).setText("secret2");
        ((Button) view(activity, "btnConfirm")).performClick();
        // The mismatch toast is read without waiting, since the two passwords are compared before
        // any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((PasswordEditText) view(activity, "etConfirmPwd")).setText("secret1");
        ((Button) view(activity, "btnConfirm")).performClick();
        // With matching passwords the request goes to the password path; the backend rejects code
        // 1, the wrong-code toast shows and the screen stays open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/evdavan/user/password", last().path);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewNickIsSavedAndAnUnchangedOneSendsNothing() throws Exception {
        signIn("{userId:32,token:'t32',nick:'old'}");
        ActivityAuthCode activity = open(ModifyNickFragment.class, null);
        EditText nick = view(activity, "lib_nick");
        assertEquals("old", nick.getText().toString());
        int before = backend.received().size();
        ((Button) view(activity, "lib_confirm")).performClick();
        // An unchanged nick sends nothing, and the screen simply closes.
        assertEquals(before, backend.received().size());
        assertTrue(activity.isFinishing());

        ActivityAuthCode again = open(ModifyNickFragment.class, null);
        ((EditText) view(again, "lib_nick")).setText(" 新昵称 ");
        ((Button) view(again, "lib_confirm")).performClick();
        // The entered nick has spaces around it, while the saved nick is trimmed.
        waitFor(again::isFinishing);
        assertEquals("新昵称", AccountStorage.getInstance().getAccount(context()).getNick());
    }

    @Test
    public void anotherDeviceIsListedAndForcedOffline() throws Exception {
        Account account = signIn("{userId:33,token:'t33'}");
        // This first fetch comes from the device as it stands; clearing the device preferences
        // next makes later requests come from a new device, so the backend then knows two.
        new ApiClient(context()).getOnlineDevices(account);
        // a second install of the game signs in with the same account
        context().getSharedPreferences("wellevia_framework_device", 0).edit().clear().commit();
        ArrayList<OnlineDevice> shown = new ArrayList<>();
        shown.add(new OnlineDevice(2, "here", "phone"));
        Bundle args = new Bundle();
        args.putParcelableArrayList("onLineDevice", shown);
        ActivityAuthCode activity = open(LoginDeviceManageFragment.class, args);
        TextView count = view(activity, "lib_login_device_account_textview");
        // The screen starts from the one device passed in its arguments and is refreshed from the
        // backend, which is why the count text is polled until it reads two devices
        // (当前账号在2台设备上登录).
        waitFor(() -> count.getText().toString().equals("当前账号在2台设备上登录"));

        ListView list = view(activity, "lib_login_device_manage_list_view");
        Button offline = view(activity, "lib_login_device_offline");
        // The offline button stays disabled until a row is picked, and clicking the view built for
        // row 1 picks it.
        assertFalse(offline.isEnabled());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(offline.isEnabled());
        offline.performClick();
        // The picked device is marked offline in the adapter once the request returns, and row 0
        // is left as it was.
        waitFor(() -> ((OnlineDevice) list.getAdapter().getItem(1)).isOffline());
        assertEquals("设备已下线", ShadowToast.getTextOfLatestToast());
        assertFalse(((OnlineDevice) list.getAdapter().getItem(0)).isOffline());

        // the same device again: the server refuses and the toast says so
        ((com.evdavan.sdk.ui.setting.LoginDeviceAdapter) list.getAdapter()).deleteDevice(activity,
                (OnlineDevice) list.getAdapter().getItem(1));
        // Removing the same device again is refused by the backend, and the toast says the device
        // is missing or already offline.
        waitFor(() -> "设备不存在或已下线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
