/*
 * Hosts a fragment whose class and arguments come from the launching Intent, and acts as
 * PayManager's pay-result listener while the fragment runs. When the activity is destroyed, it
 * logs a cancel, fail or success event carrying the amount, based on the last result it received,
 * and then passes that result to PayManager.
 */
package com.evdavan.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.util.EventTracker;
import com.brimemex.support.skin.annotation.Skinnable;

import java.util.HashMap;

@Skinnable
public class OrderActivity extends BaseActivity implements PayResultListener{
    /**
     * Stays -1 if no result arrives before onDestroy, and -1 is logged as a cancel.
     */
    private int payResult = -1;
    @Override
    protected void readIntent(Intent intent) {
        fragmentClass = (Class) intent.getSerializableExtra("fragmentClazz");
        readBundle(intent);
    }

    private void readBundle(Intent intent) {
        Bundle b = intent.getBundleExtra("KEY_BUNDLE");
        // If the extra is absent, bundle keeps whatever value it already had.
        if (b != null)
            bundle = b;
    }

    @Override
    protected void showFragment() {
        // The activity becomes the listener before the fragment loads, so results reported during
        // the fragment's work reach setPayResult.
        PayManager.getInstance(context).setPayResultListener(this);
        loadFragment(fragmentClass, bundle);
    }

    @Override
    public void setPayResult(int result) {
        // Only the latest result is kept; onDestroy reads it.
        payResult = result;
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> clazz) {
        Intent intent = new Intent(context, OrderActivity.class);
        // NEW_TASK allows starting this activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A Class is Serializable; this key and KEY_BUNDLE must match what readIntent reads.
        intent.putExtra("fragmentClazz", clazz);
        return intent;
    }

    public static Intent createIntentWithBundle(Context context, Class<? extends Fragment> clazz, Bundle bundle) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentClazz", clazz);
        intent.putExtra("KEY_BUNDLE", bundle);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HashMap<String,String> eventParams = AnalyticsParams.getParamsWithContext(this);
        eventParams.put("money",String.valueOf(PayManager.getInstance(context).getMoney()));
        // Results -1 and 0 log cancel, 1 and 3 log fail, and 2 logs success; any other value logs
        // nothing but is still passed to PayManager.
        switch (payResult){
            case -1:
            case 0:
                EventTracker.getInstance().trackEvent(context,"monitorEvdavanPayCancel",eventParams);
                break;
            case 1:
            case 3:
                EventTracker.getInstance().trackEvent(context,"monitorEvdavanPayFail",eventParams);
                break;
            case 2:
                EventTracker.getInstance().trackEvent(context,"monitorEvdavanPaySuccess",eventParams);
                break;
        }
        // Passed on after the event is logged, even when it is still -1.
        PayManager.getInstance(context).notifyPayResult(payResult);
    }
}
