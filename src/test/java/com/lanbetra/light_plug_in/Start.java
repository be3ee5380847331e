/*
 * Launches the app as a launcher would, from the package's launch intent. It then opens the
 * activity that the launched activity started and prints that activity's simple class name.
 */
package com.lanbetra.light_plug_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's start, with Robolectric as its Android host: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity main = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity screen = open(Shadows.shadowOf(main).getNextStartedActivity());
        System.out.println("The app shows " + screen.getClass().getSimpleName());
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; a null
        // component fails here with an exception.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
