package com.dorvalix.communityclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvalix.communityclient.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on this machine, where Robolectric is the Android host (not a test): starts the stand-in
 * server, launches MainActivity and writes a PNG of each tab it shows into target/screens/, with the address
 * of each web page a tab loaded.
 * Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostGeocoder.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server at " + TestServer.get().url());
        // the device's position, which the location stand-in reports: Chongqing (its address: HostGeocoder)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5630);
        fix.setLongitude(106.5516);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            long until = System.currentTimeMillis() + 2000;
            TestServer.await(() -> System.currentTimeMillis() > until);
            File png = new File(dir, "tab" + tab + ".png");
            write(activity.getWindow().getDecorView(), png);
            System.out.println("wrote " + png);
            printPages(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
        }
    }

    /** The host draws no web page: it tells which page each WebView loaded. */
    private static void printPages(View view) {
        if (view instanceof WebView) {
            System.out.println("  page: " + Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
