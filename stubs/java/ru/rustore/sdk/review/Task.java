// Stand-in for the RuStore SDK's task: listeners run on the main thread once the result is known.
package ru.rustore.sdk.review;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome is fixed when the task is built rather than computed later, and each matching
 * listener is posted to the main looper.
 */
public class Task<T> {
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Throwable throwable);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Throwable failure;
    private final T result;

    Task(T result, Throwable failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) handler.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) handler.post(() -> listener.onFailure(failure));
        return this;
    }
}
