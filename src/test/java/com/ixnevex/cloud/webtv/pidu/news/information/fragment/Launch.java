/*
 * Opens the app, then runs 100 rounds of a 20 ms sleep plus a main-looper run, then prints the
 * screen; it asserts nothing.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app and prints what its screen shows once the server has answered.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        NewsFragmentTest.open();
        for (int i = 0; i < 100; i++) {
            NewsFragmentTest.idle();
        }
        System.out.println(NewsFragmentTest.shown());
    }
}
