/*
 * Hosts the registration steps in one fragment container, starting with RegisterFragment; each
 * step swaps in the next through ReplaceFragment.replace.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.v4.app.Fragment;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.interfaces.ReplaceFragment;
import com.dorvalix.communityclient.view.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity implements ReplaceFragment {

    @Override
    public void initView() {
        setContentView(R.layout.activity_fragment_container);
        // A recreated activity has its step back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new RegisterFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void replace(Fragment fragment) {
        // With no addToBackStack, Back leaves the activity instead of returning to the previous
        // step.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
