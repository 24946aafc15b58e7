/*
 * Finds the launcher activity the way the system does, from the package's launch intent, and
 * checks that it opens with every control the game setup uses.
 */
package com.quadator;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, with its setup screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherIntentOpensTheSetupScreen() throws Exception {
        // getLaunchIntentForPackage returns null when no MAIN/LAUNCHER activity is declared, and
        // the next line then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quadator");
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity setup = Robolectric.buildActivity(main, launch).setup().get();
        for (int id : new int[]{R.id.userselect, R.id.rownumber, R.id.colnumber, R.id.user1, R.id.user2,
                R.id.userlinearlayout, R.id.relative, R.id.seekBar, R.id.sound, R.id.selectcolorpanel1, R.id.selectcolorpanel2})
            assertNotNull(setup.findViewById(id));
        System.out.println("Started " + setup.getClass().getName() + ": setup screen shown");
    }
}
