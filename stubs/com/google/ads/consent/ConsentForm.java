// Stand-in for Google's ad SDK.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final AlertDialog.Builder dialog;
    private ConsentFormListener listener;

    private ConsentForm(Context context, URL privacyUrl) {
        this.context = context;
        dialog = new AlertDialog.Builder(context)
                .setMessage("Политика конфиденциальности: " + privacyUrl);
    }

    public void load() {
        // Reports the form loaded at once, where the SDK first loads its web page asynchronously.
        listener.onConsentFormLoaded();
    }

    public void show() {
        dialog.show();
        listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        // userPrefersAdFree is always false in this stub.
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final ConsentForm form;

        public Builder(Context context, URL privacyUrl) {
            form = new ConsentForm(context, privacyUrl);
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            form.dialog.setPositiveButton("Персональная", (d, which) -> form.close(ConsentStatus.PERSONALIZED));
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            form.dialog.setNegativeButton("Неперсональная", (d, which) -> form.close(ConsentStatus.NON_PERSONALIZED));
            return this;
        }

        public ConsentForm build() {
            return form;
        }
    }
}
