// Stand-in for the RuStore review manager: there is no RuStore app here, so both steps fail.
package ru.rustore.sdk.review;

public class RuStoreReviewManager {
    private static final String NOT_INSTALLED = "RuStore is not installed";

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(null, new IllegalStateException(NOT_INSTALLED));
    }

    public Task<Void> launchReviewFlow(ReviewInfo reviewInfo) {
        return new Task<>(null, new IllegalStateException(NOT_INSTALLED));
    }
}
