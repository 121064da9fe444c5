/*
 * Receives the result Intent that Tagiduo sends back and turns its result code into a ShareManager
 * notification. Both onCreate and onNewIntent pass the intent to handleIntent and then finish at
 * once, so the activity shows no UI.
 */
package com.brimemex.oneshare.tagiduo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brimemex.oneshare.common.Logger;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ShareManager;

public class TagiduoCallbackActivity extends Activity {

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // A missing code defaults to 1, so an intent without a result counts as a cancel.
            int resultCode = intent.getIntExtra("oneshare_result_code", 1);
            String msg = intent.getStringExtra("oneshare_result_msg");

            // Mapping: 0 is success, 1 and any code not listed here are cancels, and 30003 and
            // 30999 are failures that use the sent message or the default message.
            if (resultCode == 0) {
                ShareManager.INSTANCE.notifySucceed(this);
                return;
            }
            if (resultCode == 1) {
                ShareManager.INSTANCE.cancelShare(this);
                return;
            }
            if (resultCode == ShareErrorCodes.ERROR_CODE_30003) {
                String m = TextUtils.isEmpty(msg) ? ShareErrorCodes.ERROR_MSG_30003 : msg;
                ShareManager.INSTANCE.notifyShareFailed(this, ShareErrorCodes.ERROR_CODE_30003, m);
                return;
            }
            if (resultCode == ShareErrorCodes.ERROR_CODE_30999) {
                String m = TextUtils.isEmpty(msg) ? ShareErrorCodes.ERROR_MSG_30999 : msg;
                ShareManager.INSTANCE.notifyShareFailed(this, ShareErrorCodes.ERROR_CODE_30999, m);
                return;
            }

            // 其它结果码：按取消处理
            ShareManager.INSTANCE.cancelShare(this);
        } catch (Throwable e) {
            Logger.log("TagiduoCallback", "handleIntent error: " + e.getMessage());
            // 兜底按失败处理
            try {
                // The catch-all failure pairs code 30999 with the 30014 message; the nested try
                // keeps an error in the notification from escaping onCreate.
                ShareManager.INSTANCE.notifyShareFailed(TagiduoCallbackActivity.this, ShareErrorCodes.ERROR_CODE_30999, ShareErrorCodes.ERROR_MSG_30014);
            } catch (Throwable ignored) {
                Logger.log("TagiduoCallback", "onShareFailedWithCode error: " + ignored.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first started the activity.
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

}
