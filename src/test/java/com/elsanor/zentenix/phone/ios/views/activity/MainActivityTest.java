package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.extensions.AppInitializer;
import app.dialogs.RateDialog;
import app.ui.binding2.RatingBinding;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.norravo.common.osview.view.OsSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The home screen as the second start reaches it: its rows, the island switch and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Notification access, the accessibility service and no battery optimisation, as the switch needs. */
    public static void grantIslandPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceDynamic.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, DynamicServiceControlNew.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /**
     * A second start: the first run is done, and the process is in the foreground. Robolectric runs
     * no manifest provider (ProcessLifecycleInitializer), so the process lifecycle is moved here.
     */
    static MainActivity openMain() {
        AppInitializer.markFirstLaunch(RuntimeEnvironment.getApplication());
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        grantIslandPermissions();
        AppsUtils.setViewEnabled(RuntimeEnvironment.getApplication(), true);
        MainActivity main = openMain();

        assertOpens(DynamicDisplayActivity.class, click(main, R.id.btn_display));
        assertOpens(BubbleActivityNew.class, click(main, R.id.llBubble));
        assertOpens(DynamicActivityNotification.class, click(main, R.id.btn_notification));
        assertOpens(DynamicAnimationActivity.class, click(main, R.id.btn_text_animation));
        assertOpens(DynamicGestureActivity.class, click(main, R.id.btn_gesture));
        assertOpens(ShortcutsActivity.class, click(main, R.id.btn_shortcuts));
        assertOpens(AppearanceActivity.class, click(main, R.id.appearance));
        Intent language = click(main, R.id.btn_language);
        assertOpens(LanguageChooseActivity.class, language);
        assertFalse(language.getBooleanExtra("isStartLanguage", true));
        // Weather and the upgrade banner are pro: the billing stand-in answers unpaid.
        assertOpens(PaymentMainActivity.class, click(main, R.id.btn_add_widget));
        assertOpens(PaymentMainActivity.class, click(main, R.id.header));

        assertTrue(click(main, R.id.btn_other_apps).getDataString().startsWith("https://play.google.com/"));
        Intent privacy = click(main, R.id.btn_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));

        // Rate: fewer than five stars goes to the feedback e-mail and turns the prompt off.
        assertNull(click(main, R.id.rate_app));
        RateDialog rate = (RateDialog) main.getSupportFragmentManager().findFragmentByTag("RateDialog");
        RatingBinding rating = RatingBinding.bind(rate.requireView());
        rating.ratingBar.setRating(3);
        rating.subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertFalse(AppsUtils.isFeedbackEnabled(main));
    }

    @Test
    public void islandSwitchAsksForPermissionsThenStartsTheService() {
        MainActivity main = openMain();
        OsSwitchView island = main.findViewById(R.id.settings_screen_switch_view);
        assertNull(click(main, R.id.btn_display));
        assertEquals(main.getString(R.string.please_allow_permission), ShadowToast.getTextOfLatestToast());

        // Without the permissions the switch falls back and the dialog leads to the permission screen.
        island.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(island.isChecked());
        assertFalse(AppsUtils.isViewEnabled(main));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnPositive).performClick();
        Intent permissions = shadowOf(main).getNextStartedActivity();
        assertOpens(DynamicPermissionActivity.class, permissions);
        assertFalse(Robolectric.buildActivity(DynamicPermissionActivity.class, permissions).setup().get().isFinishing());

        grantIslandPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        island.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppsUtils.isViewEnabled(main));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(DynamicServiceControlNew.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("data_notification", -1));
    }

    @Test
    public void backAsksForARatingFirstThenExits() {
        MainActivity main = openMain();
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RateDialog");
        assertTrue(rate != null && rate.getDialog().isShowing());
        assertFalse(main.isFinishing());

        RatingBinding.bind(rate.requireView()).titleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
