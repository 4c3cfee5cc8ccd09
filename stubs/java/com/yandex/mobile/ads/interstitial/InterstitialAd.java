// Stand-in for the Yandex Mobile Ads SDK's interstitial: shown as a plain "Реклама" dialog; closing
// it dismisses the ad, as the SDK's full-screen ad does.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity.isFinishing()) {
            if (listener != null) listener.onAdFailedToShow(new AdError("Activity is finishing"));
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Реклама")
                .setPositiveButton("Закрыть", null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismissed();
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData());
        }
    }
}
