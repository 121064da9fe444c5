/*
 * Guards DialogUtil's methods that other code finds by reflection. Each lookup names the exact
 * parameter list, so a rename or a changed signature makes getDeclaredMethod throw and the test
 * fail. The test also checks two things: the two-button dialog's positive button runs the
 * right-hand listener and closes the dialog, and the loading dialog built with these flags
 * survives a back press.
 */
package com.brimemex.fatigue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /** OneSDK's DialogHelper finds these by their exact parameter lists; the clicked button closes and calls back. */
    @Test
    public void theReflectedDialogsBuildAndTheirButtonsCallBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder clicks = new StringBuilder();
        // The parameters run: context, four strings, the left and right listeners, two booleans
        // and a cancel listener.
        Method two = DialogUtil.class.getDeclaredMethod("createTwoButtonDialog", Context.class, String.class, String.class,
                String.class, String.class, View.OnClickListener.class, View.OnClickListener.class, boolean.class,
                boolean.class, DialogInterface.OnCancelListener.class);
        // The method is static, so it is invoked with a null receiver.
        AlertDialog dialog = (AlertDialog) two.invoke(null, activity, "", "是否退出游戏？", "取消", "退出",
                (View.OnClickListener) v -> clicks.append("left"), (View.OnClickListener) v -> clicks.append("right"),
                true, true, null);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the listener and the dialog
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("right", clicks.toString());
        assertFalse(dialog.isShowing());

        // This method is only looked up, not invoked; what matters is that it exists with this
        // exact signature.
        DialogUtil.class.getDeclaredMethod("createOntButtonDialog", Context.class, String.class, String.class,
                String.class, View.OnClickListener.class, boolean.class, boolean.class, DialogInterface.OnCancelListener.class);
        Dialog loading = (Dialog) DialogUtil.class.getDeclaredMethod("createLoadingDialog", Context.class, String.class,
                View.OnClickListener.class, boolean.class, boolean.class, boolean.class,
                DialogInterface.OnCancelListener.class).invoke(null, activity, "loading", null, false, false, false, null);
        loading.show();
        loading.onBackPressed();
        // With these flag values, a back press leaves the loading dialog open.
        assertTrue(loading.isShowing());
    }
}
