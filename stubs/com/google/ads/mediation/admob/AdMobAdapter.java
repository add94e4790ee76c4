// Stand-in for Google's ad SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
