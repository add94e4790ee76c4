// Stand-in for Google's ad SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    final Bundle extras = new Bundle();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // adapterClass is ignored; every extras bundle is merged into one.
            request.extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
