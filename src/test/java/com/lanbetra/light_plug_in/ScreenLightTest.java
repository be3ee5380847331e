/*
 * Checks ScreenLight's two looks and its brightness. Lit is a white screen with screen_btn_off and
 * setting_gry; dark is 0xFF2E3030 with screen_btn_on and setting_blue. The file also holds helpers
 * the other tests share: image reads the resource an ImageView's drawable was created from, and
 * openSettings and returnFromSettings act out a trip through LightSetting.
 */
package com.lanbetra.light_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Relies on Robolectric recording the resource id when a drawable is loaded from resources.
     */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertScreen(ScreenLight screen, int color, int button, int setting) {
        assertEquals(color, ((ColorDrawable) screen.findViewById(R.id.linear).getBackground()).getColor());
        assertEquals(button, image(screen, R.id.screen_btn));
        assertEquals(setting, image(screen, R.id.img_setting));
    }

    /**
     * Clicking img_setting must start LightSetting; the intent is returned so that a result can be
     * fed back for it.
     */
    static Intent openSettings(Activity activity) {
        activity.findViewById(R.id.img_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(LightSetting.class.getName(), settings.getComponent().getClassName());
        return settings;
    }

    /**
     * Delivers a cancelled result with no data for the settings request, as a back press does. It
     * then returns what the activity started in reply, or null if it started nothing.
     */
    static Intent returnFromSettings(Activity activity, Intent settings) {
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWhiteAndToggles() {
        ScreenLight screen = Robolectric.setupActivity(ScreenLight.class);
        assertScreen(screen, Color.WHITE, R.drawable.screen_btn_off, R.drawable.setting_gry);
        // A window screenBrightness of 1.0 is full brightness, applied in place of the system
        // level.
        assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0f);
        screen.findViewById(R.id.screen_btn).performClick();
        assertScreen(screen, 0xFF2E3030, R.drawable.screen_btn_on, R.drawable.setting_blue);
        screen.findViewById(R.id.screen_btn).performClick();
        assertScreen(screen, Color.WHITE, R.drawable.screen_btn_off, R.drawable.setting_gry);
    }

    @Test
    public void opensDarkWithoutLightAtStart() {
        // With boolean_flashon false, the screen opens in its dark look, the same as after one
        // toggle.
        PreferenceHelper.setBoolean(context, "boolean_flashon", false);
        ScreenLight screen = Robolectric.setupActivity(ScreenLight.class);
        assertScreen(screen, 0xFF2E3030, R.drawable.screen_btn_on, R.drawable.setting_blue);
    }

    @Test
    public void settingsReturnSwitchesToFlashLightOnlyInFlashlightMode() {
        ScreenLight screen = Robolectric.setupActivity(ScreenLight.class);
        // In the default screen-light mode the return starts nothing, and ScreenLight stays open.
        assertNull(returnFromSettings(screen, openSettings(screen)));
        PreferenceHelper.setBoolean(context, "boolean_screenlight", false);
        assertEquals(FlashLight.class.getName(), returnFromSettings(screen, openSettings(screen)).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
