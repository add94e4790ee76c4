// Stand-in for Google's ad SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike the SDK's initialize.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
