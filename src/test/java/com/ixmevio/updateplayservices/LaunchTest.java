/*
 * Finds the launcher activity through the package manager instead of naming it, so whichever
 * activity the manifest marks as the launcher is the one tested. The 4-second boundary is checked
 * from both sides by advancing the main looper in two steps. The intent the splash starts is then
 * used to build the home screen, whose visible texts are gathered depth-first.
 */
package com.ixmevio.updateplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmevio.updateplayservices.update.DashBoard;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does, lets the splash's 4 s pass and prints the screen it lands on.
 * This is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherLandsOnHomeAfterFourSeconds() throws Exception {
        PlayApplication application = (PlayApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash is expected not to consume the back key.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // At 3900 ms the delayed start has not run, so no activity has been started yet.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // The next 100 ms reaches 4000 ms, which runs the delayed start and finishes the splash.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building home from the started intent gives it the same extras the splash passed.
        Activity home = Robolectric.buildActivity(DashBoard.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Landed on " + home.getClass().getSimpleName() + ": " + texts);
        assertTrue(texts.contains(home.getString(R.string.user_apps)));
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so texts under a
        // hidden parent are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are added, and a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
