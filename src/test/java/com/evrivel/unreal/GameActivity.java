/*
 * onCreate stores each newly created instance in a static field, so Get() returns null until an
 * instance exists and afterwards returns the most recent one.
 */
package com.evrivel.unreal;

import android.app.Activity;
import android.os.Bundle;

/** The engine's part: the game activity that the SDK finds through Get() and _activity. */
public class GameActivity extends Activity {
    private static GameActivity _activity;

    public static GameActivity Get() {
        return _activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
    }
}
