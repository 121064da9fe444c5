/*
 * ExtensionAPI invokes agree() after the user term agreement path finishes.
 */
package com.brimemex.onefunction.open.callback;

public interface IAgreeUserTermCallback {

    void agree();
}
