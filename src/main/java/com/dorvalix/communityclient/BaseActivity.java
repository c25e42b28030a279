package com.dorvalix.communityclient;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

/**
 * Base of the web screens: each calls initView itself and loads its page in initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void initView();

    public abstract void initData();

    public Context getContext() {
        return this;
    }

    /**
     * An uncaught exception on the main thread is logged and told to the user, then handed on.
     */
    public void onCrash() {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("crash", "uncaught", e);
                Toast.makeText(getApplicationContext(), R.string.程序出现了异常, Toast.LENGTH_SHORT).show();
                if (next != null) {
                    next.uncaughtException(thread, e);
                }
            }
        });
    }
}
