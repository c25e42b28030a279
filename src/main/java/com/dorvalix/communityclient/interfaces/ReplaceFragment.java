package com.dorvalix.communityclient.interfaces;

import android.support.v4.app.Fragment;

/**
 * An activity whose steps are fragments: shows the next one.
 */
public interface ReplaceFragment {
    void replace(Fragment fragment);
}
