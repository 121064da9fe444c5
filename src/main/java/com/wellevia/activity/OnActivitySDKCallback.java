/*
 * Nests one single-method interface per kind of result, so each can be implemented on its own, for
 * example as a lambda.
 */
package com.wellevia.activity;

/**
 * Callbacks through which the engine bridge hands activity results on, each with the web view's name or action first.
 */
public interface OnActivitySDKCallback {
    interface OnActivityDataCallback {
        void onActivityData(String action, String data);
    }

    interface OnJsActionCallback {
        void onJsAction(String action, String data);
    }

    interface OnNativeToJsCallback {
        void onNativeToJs(String activity, String data);
    }

    interface OnSurveyFinishCallback {
        void onSurveyFinish(String action, String data);
    }

    /**
     * Takes only the data string, with no action or name before it.
     */
    interface OnWebCloseCallback {
        void onWebClose(String data);
    }
}
