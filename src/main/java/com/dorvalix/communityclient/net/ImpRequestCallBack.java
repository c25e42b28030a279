/*
 * Lets request callbacks implement only onSuccess and onFailure.
 */
package com.dorvalix.communityclient.net;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Converts the body with Gson into the type argument, e.g. BaseResponse&lt;HomeBean&gt;.
 */
public abstract class ImpRequestCallBack<T> implements RequestCallBack<T> {
    private static final Gson GSON = new Gson();

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public T onConvert(@NonNull String result) {
        // Reads T from the direct superclass's type argument. This works only for a subclass that
        // names T concretely, like the anonymous classes in the models.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(result, type);
    }
}
