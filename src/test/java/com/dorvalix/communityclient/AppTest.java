package com.dorvalix.communityclient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the stand-in server runs, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        TestServer.get();
    }

    @Before
    public void resetServer() {
        TestServer.get().reset();
    }
}
