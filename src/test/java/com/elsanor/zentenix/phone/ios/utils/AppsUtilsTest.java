package com.elsanor.zentenix.phone.ios.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** AppsUtils keeps settings in the one file that SystemSettingsUtils' readers open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsUtilsTest {
    @Test
    public void storedSettingsReadBackFromTheSharedFile() {
        Context context = RuntimeEnvironment.getApplication();

        AppsUtils.putIntPref(context, "timer_bubble_dynamic", 10000);
        assertEquals(10000, AppsUtils.getIntPref(context, "timer_bubble_dynamic", 3000));
        assertEquals(10000, context.getSharedPreferences("share_pref_dynamic", Context.MODE_PRIVATE)
                .getInt("timer_bubble_dynamic", 0));
        AppsUtils.removePreference(context, "timer_bubble_dynamic");
        assertEquals(3000, AppsUtils.getIntPref(context, "timer_bubble_dynamic", 3000));

        assertFalse(AppsUtils.isLockShortcut3(context));
        AppsUtils.setLockShortcut3(context, true);
        assertTrue(AppsUtils.isLockShortcut3(context));

        HashMap<String, Boolean> map = new HashMap<>();
        map.put("com.example.mail", false);
        AppsUtils.saveNotificationMap(context, map);
        assertEquals(Boolean.FALSE, AppsUtils.getNotificationMap(context).get("com.example.mail"));

        AppsUtils.addUnlockAnimation(context, "7");
        AppsUtils.addUnlockAnimation(context, "7");
        assertEquals(1, AppsUtils.getUnlockAnimationList(context).size());

        assertFalse(AppsUtils.isTemporarilyHidden(context));
        AppsUtils.setDoNotDisturbTimer(context, System.currentTimeMillis() + 60_000L);
        assertTrue(AppsUtils.isTemporarilyHidden(context));
    }
}
