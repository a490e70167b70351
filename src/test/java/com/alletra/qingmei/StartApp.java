package com.alletra.qingmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Starts the app as a person does (launcher intent, permissions granted) against the server
 * replacement, follows it to MainActivity and its tabs, prints each screen and saves a screenshot
 * of each under target/screens/. Not part of the plain test run:
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void start() {
        Run.startServer();
        Activity screen = launch();
        int n = 0;
        while (screen != null && !(screen instanceof MainActivity) && n++ < 5) {
            show(screen);
            Activity next = Run.follow(screen);
            if (next == null) {
                // The guide moves on when its last page is tapped; the start page when its countdown ends.
                View last = screen.findViewById(R.id.vp_firstload);
                if (last instanceof androidx.viewpager.widget.ViewPager) {
                    androidx.viewpager.widget.ViewPager vp = (androidx.viewpager.widget.ViewPager) last;
                    vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
                    Run.settle(200);
                    for (int i = 0; i < vp.getChildCount(); i++) {
                        View image = vp.getChildAt(i).findViewById(R.id.iv_show);
                        if (image != null && image.hasOnClickListeners()) image.performClick();
                    }
                }
                waitForNext(screen);
                next = Run.follow(screen);
            }
            screen = next;
        }
        if (screen == null) throw new AssertionError("the app stopped before MainActivity");
        Run.settle(1500);
        int[] tabs = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) screen.findViewById(tabs[i])).performClick();
            Run.settle(1500);
            Activity login = Run.follow(screen);
            if (login != null) {
                show(login);
                login.finish();
                Run.login();
                // Back from the login screen MainActivity resumes, which refreshes the Mine tab.
                Instrumentation inst = InstrumentationRegistry.getInstrumentation();
                inst.callActivityOnPause(screen);
                inst.callActivityOnResume(screen);
                ReflectionHelpers.callInstanceMethod(screen, "onPostResume");
                ((RadioButton) screen.findViewById(tabs[i])).performClick();
                Run.settle(1500);
            }
            // Picasso hands its finished pictures on in batches 200 ms apart, on the looper's clock.
            Run.advance(300);
            Run.settle(300);
            System.out.println("=== MainActivity tab " + i + " ===");
            Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_fragment + ":" + i);
            System.out.println(Run.texts(shown.getView()).trim());
            Run.screenshot(screen, "MainActivity-tab" + i);
        }
    }

    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(App.getInstance(), SplashActivity.class));
        Activity splash = Run.start(SplashActivity.class, intent);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            System.out.println("permissions asked: " + Arrays.toString(request.requestedPermissions));
            shadowOf(App.getInstance()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        show(splash);
        waitForNext(splash);
        return Run.follow(splash);
    }

    /** Lets the clock run (the splash GIF's length, the start page's countdown) until a is moving on. */
    private void waitForNext(Activity a) {
        Run.until(() -> {
            Run.advance(500);
            return Run.nextStarted(a) != null;
        }, 20000);
    }

    private void show(Activity a) {
        Run.settle(800);
        String name = a.getClass().getSimpleName();
        print(name, a);
        Run.screenshot(a, name);
    }

    private void print(String title, Activity a) {
        System.out.println("=== " + title + " ===");
        System.out.println(Run.texts(a).trim());
    }
}
