/*
 * Checks the ad banner that AdHelper keeps in its static instance across the app's screens. The
 * same AdView moves from one activity's adlayout_fl area into the next. A click on the area opens
 * a store page. A later screen gets a new banner once the screen that held the old one is
 * destroyed. A third test drives ProReceiver's broadcasts and checks that a pro copy shows no
 * banner and no longer asks for pro.
 */
package com.lanbetra.light_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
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
public class AdBannerTest
{
    /**
     * Robolectric does not reset static fields of app classes, so without this reset a banner
     * built in one test would be reused in the next.
     */
    @Before
    public void firstStart() {
        ReflectionHelpers.setStaticField(AdHelper.class, "instance", null);
    }

    /**
     * Moves the main looper 1200 ms ahead so that the stub AdView's posted onAdLoaded and any
     * delayed showing have run. It then expects the area to be visible with the banner as its only
     * child.
     */
    private static AdView shownAd(ViewGroup area) {
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals(1, area.getChildCount());
        return (AdView) area.getChildAt(0);
    }

    @Test
    public void bannerFollowsTheScreensAndOpensTheStore() {
        LightSetting setting = Robolectric.setupActivity(LightSetting.class);
        ViewGroup settingArea = setting.findViewById(R.id.adlayout_fl);
        AdView ad = shownAd(settingArea);
        settingArea.performClick();
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=lanbetra.toolbox.full"), store.getData());

        ActivityController<FlashLight> flash = Robolectric.buildActivity(FlashLight.class).setup();
        // Opening FlashLight takes the same AdView out of the settings area, which is left hidden
        // and empty.
        assertSame(ad, shownAd((ViewGroup) flash.get().findViewById(R.id.adlayout_fl)));
        assertEquals(View.GONE, settingArea.getVisibility());
        assertEquals(0, settingArea.getChildCount());
        // Once FlashLight, the banner's holder, is destroyed, the next screen builds a fresh
        // AdView, as assertNotSame checks.
        flash.pause().stop().destroy();

        ScreenLight screen = Robolectric.setupActivity(ScreenLight.class);
        assertNotSame(ad, shownAd((ViewGroup) screen.findViewById(R.id.adlayout_fl)));
    }

    @Test
    public void bannerStaysOnFlashLightWhenScreenLightSwitchesToIt() {
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), "boolean_screenlight", false);
        ActivityController<ScreenLight> screen = Robolectric.buildActivity(ScreenLight.class).setup();
        Intent settings = ScreenLightTest.openSettings(screen.get());
        // ScreenLight is stopped and restarted as if LightSetting had covered it, and FlashLight
        // is then built from the intent ScreenLight started on its return.
        screen.pause().stop().restart();
        ActivityController<FlashLight> flash = Robolectric.buildActivity(FlashLight.class,
                ScreenLightTest.returnFromSettings(screen.get(), settings)).setup();
        // FlashLight must still show the banner, even though ScreenLight, which showed it before,
        // was never destroyed.
        shownAd((ViewGroup) flash.get().findViewById(R.id.adlayout_fl));
        flash.pause().stop().destroy();
    }

    @Test
    public void proResultMakesTheCopyPro() {
        // The request broadcast alone must not mark the copy pro; only the result broadcast,
        // delivered once the looper runs, sets isPro.
        new ProReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.pro.provider"));
        assertEquals(false, PreferenceHelper.isPro(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.pro.provider.result"));
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceHelper.isPro(RuntimeEnvironment.getApplication()));

        LightSetting setting = Robolectric.setupActivity(LightSetting.class);
        assertEquals(View.GONE, setting.findViewById(R.id.adlayout_fl).getVisibility());
        // With isPro stored, starting MainActivity must not send the pro request that a new
        // install sends.
        Robolectric.setupActivity(MainActivity.class);
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("com.pro.provider", sent.getAction());
        }
    }
}
