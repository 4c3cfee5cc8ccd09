// Stand-in for the Yandex Mobile Ads SDK (not served by the registry).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
