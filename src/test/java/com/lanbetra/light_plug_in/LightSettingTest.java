/*
 * Checks LightSetting's rows against the preferences they store. first_flash_ll toggles
 * boolean_flashon between button_on and button_off. The flash and screen rows set
 * boolean_screenlight, showing selectoption on the chosen row and selectoption_gry on the other.
 * The title row closes the screen. Stored choices must show when the screen opens, and the info
 * row's dialog must hand a feedback mail to a mail app.
 */
package com.lanbetra.light_plug_in;

import static com.lanbetra.light_plug_in.ScreenLightTest.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LightSettingTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same private file that PreferenceHelper writes, so values committed here are
     * what LightSetting reads.
     */
    private final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    private void assertImages(LightSetting setting, int firstFlash, int flash, int screen) {
        assertEquals(firstFlash, image(setting, R.id.image_firstflash));
        assertEquals(flash, image(setting, R.id.image_falsh));
        assertEquals(screen, image(setting, R.id.image_screen));
    }

    @Test
    public void rowsToggleAndStoreTheChoices() {
        LightSetting setting = Robolectric.setupActivity(LightSetting.class);
        // With nothing stored, first flash shows on and screen-light is the chosen mode.
        assertImages(setting, R.drawable.button_on, R.drawable.selectoption_gry, R.drawable.selectoption);
        setting.findViewById(R.id.first_flash_ll).performClick();
        setting.findViewById(R.id.flash_selcect_ll).performClick();
        assertImages(setting, R.drawable.button_off, R.drawable.selectoption, R.drawable.selectoption_gry);
        // Each getBoolean default is the opposite of the expected value, so the assertion fails if
        // the key was never written.
        assertFalse(preferences.getBoolean("boolean_flashon", true));
        assertFalse(preferences.getBoolean("boolean_screenlight", true));
        setting.findViewById(R.id.first_flash_ll).performClick();
        setting.findViewById(R.id.screen_select_ll).performClick();
        assertImages(setting, R.drawable.button_on, R.drawable.selectoption_gry, R.drawable.selectoption);
        assertTrue(preferences.getBoolean("boolean_flashon", false));
        assertTrue(preferences.getBoolean("boolean_screenlight", false));
        setting.findViewById(R.id.linear_light_title).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void opensWithStoredChoices() {
        // Committed before the activity is created, so its onCreate reads these values.
        preferences.edit().putBoolean("boolean_flashon", false).putBoolean("boolean_screenlight", false).commit();
        assertImages(Robolectric.setupActivity(LightSetting.class), R.drawable.button_off, R.drawable.selectoption, R.drawable.selectoption_gry);
    }

    @Test
    public void infoDialogSendsFeedbackMail() {
        LightSetting setting = Robolectric.setupActivity(LightSetting.class);
        setting.findViewById(R.id.info_flash_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.flash_callback), shadowOf(dialog).getMessage());
        // The looper is run before checking, so the mail may be started from a posted step rather
        // than inside the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(context.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the device model and maker read from Build at run time, joined by === and
        // ending in ==.
        assertEquals(Build.MODEL + "===" + Build.MANUFACTURER + "==", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
