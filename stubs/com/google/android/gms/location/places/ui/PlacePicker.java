// Stand-in for Google Play's PlacePicker: Play services are absent here, so build() throws as it
// does on a phone without them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

public class PlacePicker {

    public static class IntentBuilder {
        public Intent build(Activity activity) throws Exception {
            throw new Exception("Google Play services is not available on this device");
        }
    }
}
