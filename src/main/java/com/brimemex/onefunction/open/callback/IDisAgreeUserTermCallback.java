/*
 * ExtensionAPI invokes disagree() when the player declines the user term dialog.
 */
package com.brimemex.onefunction.open.callback;

public interface IDisAgreeUserTermCallback {

    void disagree();
}
