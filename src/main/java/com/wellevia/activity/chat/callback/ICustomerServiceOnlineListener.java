/*
 * Listener that receives customer service's online state as one boolean.
 */
package com.wellevia.activity.chat.callback;

public interface ICustomerServiceOnlineListener {
    void onStatus(boolean isOnline);
}
