/*
 * Checks that the manifest declares exactly one launcher activity for the app's package, that it
 * is WelcomeActivity, and that starting it by that name shows a dialog at once.
 */
package com.rallarex.tomatoclock.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.rallarex.tomatoclock.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityFromTheManifestShowsTheConsentDialogOnFirstStart() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        assertEquals(WelcomeActivity.class.getName(), name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
        // The class is loaded by the name the package manager returned, so the test follows the
        // manifest; setup runs create, start and resume, after which the dialog must be showing.
        Robolectric.buildActivity(launcher, main.setClassName(main.getPackage(), name)).setup();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
    }
}
