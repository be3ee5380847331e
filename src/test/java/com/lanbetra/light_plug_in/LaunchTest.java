/*
 * Checks which screen MainActivity forwards to and that it finishes itself. On a fresh install it
 * opens ScreenLight and broadcasts the pro request com.pro.provider; once boolean_screenlight is
 * stored as false, it opens FlashLight instead.
 */
package com.lanbetra.light_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    /**
     * Requires MainActivity to have finished, then returns the class name of the activity it
     * started.
     */
    private String opens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newInstallOpensScreenLightAndAsksForPro() {
        assertEquals(ScreenLight.class.getName(), opens());
        assertEquals("com.pro.provider", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void flashlightModeOpensFlashLight() {
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), "boolean_screenlight", false);
        assertEquals(FlashLight.class.getName(), opens());
    }
}
