/*
 * Landing activity for notification clicks. It hands the starting intent to a ClickHelper and
 * closes itself once the helper reports an intent through onClickIntent.
 */
package com.wellevia.push.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 通知点击的落地页：解析消息、上报并跳转后关闭自己
 */
public class WPNotifyClickActivity extends Activity {

    private final ClickHelper clickHelper = new ClickHelper() {
        @Override
        public void onClickIntent(Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickHelper.handleClick(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new click rather than the first one.
        setIntent(intent);
        clickHelper.handleIntent(intent);
    }
}
