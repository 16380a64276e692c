/*
 * Launches MainActivity under Robolectric and checks two things. The first is that the bottom bar
 * switches the navigation host between the Home, Highlights and Me screens. The second is that a
 * Traditional Chinese device configuration still yields the language code "tw" after the activity
 * is recreated. current() reads the shown screen from the navigation host's child fragment
 * manager.
 */
package com.quavitro.speedfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavitro.speedfuture.ui.highlights.HighlightsFragment;
import com.quavitro.speedfuture.ui.home.HomeFragment;
import com.quavitro.speedfuture.ui.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndMovesThroughTheBottomBar() {
        // setup() takes the activity through create, start and resume, so the start destination is
        // already shown before the first check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(current(activity) instanceof HomeFragment);

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        // Navigation commits its fragment change through posted work on the main looper; without
        // idling, current() would still return the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof HighlightsFragment);

        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof MeFragment);

        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseStaysAfterTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("tw", Locale.getDefault().getLanguage());
        // recreate() tears the activity down and builds a new instance, so the checks below test
        // that new instance: both the default Locale and the first locale of its resources'
        // configuration.
        controller.recreate();
        assertEquals("tw", Locale.getDefault().getLanguage());
        assertEquals("tw", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        assertNotNull(host);
        // The navigation host marks the shown destination as its child manager's primary
        // navigation fragment; null here would make every instanceof check fail.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
