/*
 * Robolectric tests that build the SDK's account-screen views inside a plain activity and check
 * how they behave through the child views they contain. Each child is looked up by its resource
 * name through find, which turns the name into an id with ResourceUtil against the test's
 * activity, so every test depends on those layout names existing. The tests cover menu row binding
 * and row reuse, password masking and emoji refusal, clickable protocol links, the hidden popup's
 * back item, and the verify-code, title and web-control widgets.
 */
package com.evdavan.sdk.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.sdk.bean.MenuItem;
import com.evdavan.sdk.ui.setting.HomeMenuAdapter;
import com.evdavan.sdk.ui.view.webkit.HybridWebViewClient;
import com.evdavan.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountViewsTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own set-up
     * activity, and finishing it in one test cannot affect another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The generic return type lets callers assign the result to TextView, EditText or ImageView
     * without a cast; a wrong target type fails with ClassCastException at the assignment.
     */
    private <T extends View> T find(View root, String id) {
        return root.findViewById(ResourceUtil.getViewId(activity, id));
    }

    @Test
    public void menuRowsShowIconNameAndRedPointOnlyWhereAsked() {
        HomeMenuAdapter adapter = new HomeMenuAdapter(activity, Arrays.asList(
                new MenuItem("evdavan_menu_icon", "实名认证", true), new MenuItem("evdavan_menu_icon", "修改昵称", false)));
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        // Passing the first row back as convertView checks that the adapter rebinds the same view
        // rather than inflating a new one; the assertions that follow read the second item's data
        // from that reused row.
        View second = adapter.getView(1, first, parent);
        assertSame(first, second);
        assertEquals("修改昵称", ((TextView) find(second, "evdavan_home_menu_name")).getText().toString());
        assertEquals(View.GONE, find(second, "evdavan_red_point").getVisibility());
        // A fresh row for position 0 shows the red point, because only the first MenuItem was
        // built with true; the reused row for position 1 must have hidden it.
        assertEquals(View.VISIBLE, find(adapter.getView(0, null, parent), "evdavan_red_point").getVisibility());
        assertNotNull(((android.widget.ImageView) find(second, "evdavan_home_menu_icon")).getDrawable());
    }

    @Test
    public void passwordToggleShowsAndHidesAndEmojiIsRefused() {
        PasswordEditText password = new PasswordEditText(activity);
        EditText field = find(password, "etPassword");
        password.setText("secret");
        // Two clicks on ivToggle must flip the inner field from unmasked (no transformation
        // method) back to masked with PasswordTransformationMethod.
        find(password, "ivToggle").performClick();
        assertNull(field.getTransformationMethod());
        find(password, "ivToggle").performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        EditTextWithClearButton edit = new EditTextWithClearButton(activity);
        // The field is attached, focused and given a caret at the end before the emoji goes in, so
        // the input check runs on an insert at position 2, as it would while typing.
        activity.setContentView(edit);
        edit.requestFocus();
        edit.setText("ab");
        edit.setSelection(2);
        // The surrogate pair forms a single emoji; the insert must leave the text as "ab" and
        // raise the toast asserted below.
        edit.getText().insert(2, "\uD83D\uDE00");
        assertEquals("ab", edit.getText().toString());
        assertEquals("不能输入表情符号", ShadowToast.getTextOfLatestToast());
        // Index 2 of the compound drawables is the right-hand slot, where the clear button appears
        // only while the field holds text.
        assertNotNull(edit.getCompoundDrawables()[2]);
        edit.setText("");
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void protocolLinksOpenTheirPages() {
        ProtocolTextView protocol = new ProtocolTextView(activity);
        List<String> opened = new ArrayList<>();
        protocol.setProtocolClickListener(opened::add);
        // The view fills in its own spanned text when it is constructed, so the spans can be read
        // without calling any setter.
        Spanned text = (Spanned) protocol.getText();
        assertEquals("登录即同意《用户协议》和《个人信息保护政策》", text.toString());
        // The spans are clicked in the order getSpans returns them, and the expected list needs
        // the agreement link first and the privacy link second.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(protocol);
        }
        assertEquals(Arrays.asList("https://legal.example/safestatic/contract.html",
                "https://legal.example/safestatic/privacy.html"), opened);
    }

    @Test
    public void backToGameInTheHiddenMenuFinishesTheScreen() {
        View anchor = new View(activity);
        activity.setContentView(anchor);
        HiddenPopUp popUp = new HiddenPopUp(activity);
        // showAndHide must leave the popup showing; the shadow application then hands back the
        // latest PopupWindow so its animation style and list contents can be checked.
        popUp.showAndHide(anchor);
        assertTrue(popUp.isShowing());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(ResourceUtil.getStyleId(activity, "lib_pop_to_left_top"), window.getAnimationStyle());
        ListView list = (ListView) window.getContentView();
        assertEquals("返回游戏", list.getAdapter().getItem(0));
        // Clicking item 0 must dismiss the popup, finish the activity and set RESULT_OK as its
        // result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(popUp.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void codeTitleAndWebControlsReactAsTheirScreensNeed() {
        VerifyCodeCornersView code = new VerifyCodeCornersView(activity);
        List<String> codes = new ArrayList<>();
        code.setOnCodeCompleteListener(codes::add);
        // Five digits fill the fifth box but must not fire the listener; the sixth digit completes
        // the code and fires it once with the whole string.
        code.setCode("12345");
        assertEquals("5", ((TextView) find(code, "lib_verify_code_5")).getText().toString());
        assertTrue(codes.isEmpty());
        code.setCode("123456");
        assertEquals(Arrays.asList("123456"), codes);

        TitleSampleLayout title = new TitleSampleLayout(activity);
        // A null return listener hides the back button as INVISIBLE rather than GONE, so it keeps
        // its space in the title bar.
        title.setReturnListener(null);
        assertEquals(View.INVISIBLE, find(title, "lib_goback").getVisibility());
        title.setTitle("标题");
        assertEquals("标题", title.getTitleView().getText().toString());

        WebViewControlLayout controls = new WebViewControlLayout(activity);
        assertEquals(View.VISIBLE, find(controls, "lib_stop_layout").getVisibility());
        // The stop control is visible by default; passing false swaps it for the refresh control.
        controls.setRefreshImageViewState(false);
        assertEquals(View.VISIBLE, find(controls, "lib_refresh_layout").getVisibility());
        assertEquals(View.GONE, find(controls, "lib_stop_layout").getVisibility());

        // An empty anonymous subclass is enough to reach urlIntercept; a plain https address must
        // not be intercepted, even when the WebView is null.
        assertFalse(new HybridWebViewClient(activity) { }.urlIntercept(null, "https://legal.example/"));
    }
}
