package com.elsanor.zentenix.phone.ios;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource step: aapt's R and resource apk are what Robolectric reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceStepTest {
    @Test
    public void appAndLibraryResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.elsanor.zentenix.phone.ios", context.getPackageName());
        assertEquals("Dynamic Island", context.getString(R.string.app_name));
        // a library's resource, through the library's own R class
        assertEquals(context.getResources().getIdentifier("abc_action_bar_home_description", "string", context.getPackageName()),
                androidx.appcompat.R.string.abc_action_bar_home_description);
    }
}
