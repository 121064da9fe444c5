// Stand-in for the repackaged AWS Android SDK transfer observer (obfuscated copy, another API than the served
// AAR): the transfer that q prepared starts once its listener is set.
package com.wellevia.sss.k;

import java.util.function.Consumer;

public class o {
    private final Consumer<h> start;

    o(Consumer<h> start) {
        this.start = start;
    }

    public void a(h listener) {
        start.accept(listener);
    }
}
