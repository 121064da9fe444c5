/*
 * Groups constants of the crash SDK; ExtraFileErrorState pairs each extra-file condition with an
 * integer code, 1 for normal and a distinct negative code for each failure.
 */
package com.wellevia.android.library.crashsdk.sys;

public final class Constant {

    /**
     * State of the extra file that goes with a crash.
     */
    public enum ExtraFileErrorState {
        kNormal(1),
        kNoSet(-1),
        kNoExist(-2),
        kNotFile(-3),
        kBadAccess(-4),
        kBadSize(-5),
        kOther(-6),
        kBadCopy(-7),
        kBadUpload(-8);

        private final int state;

        ExtraFileErrorState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
