/*
 * Drives FlashLight through its torch cycle. While lit, the camera in the activity's static camera
 * field must be in torch mode and previewing; once unlit, that field must be null. Each test opens
 * FlashLight the way MainActivity does in flashlight mode, and close checks that destroying the
 * activity always leaves no camera.
 */
package com.lanbetra.light_plug_in;

import static com.lanbetra.light_plug_in.ScreenLightTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<FlashLight> controller;

    /**
     * Stores flashlight mode first so that MainActivity starts FlashLight, then builds FlashLight
     * from that exact intent. The controller is kept so that close can destroy it.
     */
    private FlashLight open() {
        PreferenceHelper.setBoolean(context, "boolean_screenlight", false);
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        controller = Robolectric.buildActivity(FlashLight.class, intent).setup();
        return controller.get();
    }

    private static Camera camera() {
        return ReflectionHelpers.getStaticField(FlashLight.class, "camera");
    }

    /**
     * Runs 200 ms of main-looper time so that anything the activity posted has run. Lit means the
     * flash_on image, a selected button and a previewing torch camera; unlit means the flash_off
     * image and no camera at all.
     */
    private void assertLight(FlashLight flash, boolean on) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(on ? R.drawable.flash_on : R.drawable.flash_off, image(flash, R.id.image_flash));
        assertEquals(on, flash.findViewById(R.id.image_flash_btn).isSelected());
        if (on) {
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
            assertTrue(shadowOf(camera()).isPreviewing());
        } else {
            assertNull(camera());
        }
    }

    private boolean isLight() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("isLight", false);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        assertNull(camera());
    }

    @Test
    public void torchLightsAtStartAndToggles() {
        FlashLight flash = open();
        assertLight(flash, true);
        Camera camera = camera();
        flash.findViewById(R.id.image_flash_btn).performClick();
        assertLight(flash, false);
        // The camera taken while lit must be the same one that is released when the torch is
        // switched off.
        assertTrue(shadowOf(camera).isReleased());
        // The last toggle is stored as isLight: false after off and true after on.
        assertEquals(false, isLight());
        flash.findViewById(R.id.image_flash_btn).performClick();
        assertLight(flash, true);
        assertEquals(true, isLight());
    }

    /**
     * Opening settings must already release the torch, before any result comes back.
     */
    private Intent returnFromSettings(FlashLight flash) {
        Intent settings = ScreenLightTest.openSettings(flash);
        assertLight(flash, false);
        return ScreenLightTest.returnFromSettings(flash, settings);
    }

    @Test
    public void settingsReleaseTheTorchAndReturnByMode() {
        FlashLight flash = open();
        assertLight(flash, true);
        // In flashlight mode the return starts nothing, and FlashLight relights the torch in
        // place.
        assertNull(returnFromSettings(flash));
        assertLight(flash, true);
        PreferenceHelper.setBoolean(context, "boolean_screenlight", true);
        // Once screen-light mode is stored, the same return starts ScreenLight and finishes
        // FlashLight.
        assertEquals(ScreenLight.class.getName(), returnFromSettings(flash).getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void leavingTheAppReleasesTheTorch() {
        FlashLight flash = open();
        assertLight(flash, true);
        // userLeaving fires only the leave hint, without a pause, so that callback alone must
        // release the camera.
        controller.userLeaving();
        assertLight(flash, false);
    }
}
