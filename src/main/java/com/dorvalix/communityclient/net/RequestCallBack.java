package com.dorvalix.communityclient.net;

import android.support.annotation.NonNull;

/**
 * The steps of one request, each on the main thread: onStart, then onSuccess with what onConvert made of
 * the body, or onFailure; then onFinish.
 */
public interface RequestCallBack<T> {
    void onStart();

    void onFinish();

    T onConvert(@NonNull String result);

    void onSuccess(@NonNull String result, @NonNull T data);

    void onFailure(@NonNull String url, @NonNull Exception e);
}
