package com.dorvalix.communityclient.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the native screens: onCreate runs initView, initData and initEvent in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();
}
