package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appNameComesFromResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("轻美", app.getString(R.string.app_name));
    }
}
