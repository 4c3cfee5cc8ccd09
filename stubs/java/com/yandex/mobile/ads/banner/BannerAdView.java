// Stand-in for the Yandex Mobile Ads SDK's banner, with no network: a loaded banner is a plain
// "Реклама" strip of the requested size, reported as loaded and shown as a real SDK does.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The AdRequest argument is ignored in this stub; the real SDK uses the request to fetch an ad
     * over the network.
     */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (listener == null) return;
            if (adSize == null || adUnitId == null) {
                listener.onAdFailedToLoad(new AdRequestError("Ad size and ad unit id are required"));
                return;
            }
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Реклама");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.DKGRAY);
            float density = getResources().getDisplayMetrics().density;
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.height * density)));
            listener.onAdLoaded();
            // The impression is reported right after loading in this stub, whereas the real SDK
            // reports it only once the banner is actually seen.
            listener.onImpression(new ImpressionData());
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
