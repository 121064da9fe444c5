// Stand-in for the repackaged AWS Android SDK object metadata (obfuscated copy, another API than the served AAR):
// the app id and business type sent as user metadata with an upload.
package com.wellevia.sss.i;

public class e {
    public final String appId;
    public final String businessType;

    public e(String appId, String businessType) {
        this.appId = appId;
        this.businessType = businessType;
    }
}
