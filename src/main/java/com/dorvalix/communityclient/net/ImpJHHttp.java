/*
 * Sends each request as a JSON POST through one OkHttpClient and adds the token stored under
 * user_token. Results are delivered on the main thread. Transport and HTTP errors go through fail.
 * A 2xx body is first checked for error "0" and then parsed by onConvert into the caller's type,
 * with onFinish following the outcome.
 */
package com.dorvalix.communityclient.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dorvalix.communityclient.model.Api;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one HTTP client: posts JSON to the server with the login token and answers on the main thread.
 */
public class ImpJHHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ImpJHHttp INSTANCE = new ImpJHHttp();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImpJHHttp getInstance() {
        return INSTANCE;
    }

    /**
     * Posts json (null sends {}) to Api.URL + api. An answer whose error is not "0" fails with its message,
     * whatever onConvert makes of it.
     */
    public <T> void post(String api, Object tag, String json, final RequestCallBack<T> callBack) {
        final String url = Api.URL + api;
        // With no stored token, the header goes out with an empty value.
        Request request = new Request.Builder().url(url).tag(tag)
                .header("token", Hawk.get("user_token", ""))
                .post(RequestBody.create(JSON, json == null ? "{}" : json)).build();
        // onStart runs here, on the thread that called post, before the call is queued.
        callBack.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(url, e, callBack);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    fail(url, new IOException("HTTP " + response.code()), callBack);
                    return;
                }
                // The body is read on OkHttp's thread, and only the finished string crosses to the
                // main thread.
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is parsed twice: first as a raw BaseResponse only to check
                            // error, then by onConvert into T. An empty body gives null here and a
                            // malformed one throws; both end in the catch below.
                            BaseResponse answer = new Gson().fromJson(body, BaseResponse.class);
                            // Any error other than the string "0", including a missing one, fails
                            // with the server's message.
                            if (!"0".equals(answer.getError())) {
                                callBack.onFailure(url, new Exception(answer.getMessage()));
                            } else {
                                callBack.onSuccess(body, callBack.onConvert(body));
                            }
                        } catch (RuntimeException e) {
                            callBack.onFailure(url, e);
                        }
                        callBack.onFinish();
                    }
                });
            }
        });
    }

    private <T> void fail(final String url, final Exception e, final RequestCallBack<T> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(url, e);
                callBack.onFinish();
            }
        });
    }
}
