/*
 * Smoke test for application start. It checks the static state the application sets up: the
 * instance, the context, a positive memory class and the theme background. It then checks that
 * both home screens build through their full lifecycle and inflate their main views.
 */
package com.brinedor.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.sense.paintfun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndBothHomeScreensOpen() {
        assertSame(RuntimeEnvironment.getApplication(), PrismaApplication.getInstance());
        assertNotNull(PrismaApplication.appContext);
        assertTrue(PrismaApplication.memoryClass > 0);
        assertEquals(R.drawable.bg_cartooncam, ThemeConfig.backgroundImage);

        PrismaMainActivity main = Robolectric.buildActivity(PrismaMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_main_camera).getVisibility());
        PrismaMainActivity2 main2 = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        assertNotNull(main2.findViewById(R.id.pager));
        // Each home screen's creation adds one to appOpenedTimes in the default preferences, so
        // building both screens in a fresh environment is expected to give 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("appOpenedTimes", 0));
    }
}
