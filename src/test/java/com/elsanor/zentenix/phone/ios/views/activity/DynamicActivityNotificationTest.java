package com.elsanor.zentenix.phone.ios.views.activity;

import static com.elsanor.zentenix.phone.ios.views.activity.BubbleActivityNewTest.lastServiceStart;
import static com.elsanor.zentenix.phone.ios.views.activity.BubbleActivityNewTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.lanrivio.base.billing.AppBillingClient;
import com.lanrivio.base.billing.AppBillingClientTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification row: per-app switches saved for the listener, and the do-not-disturb duration (pro). */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityNotificationTest {

    private static void install(Application app, String pkg) {
        ShortcutDetailActivityTest.install(app, pkg, pkg);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() throws InterruptedException {
        AppBillingClientTest.backToUnpaid();
    }

    @Test
    public void appSwitchedOffIsSavedForTheNotificationListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat");
        install(app, "com.example.mail");
        DynamicActivityNotification screen = openFromMain(R.id.btn_notification, DynamicActivityNotification.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("com.example.mail".equals(((TextView) row.findViewById(R.id.titleView)).getText().toString())) {
                row.findViewById(R.id.switchView).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, AppsUtils.getNotificationMap(app).get("com.example.mail"));
        assertEquals(Boolean.TRUE, AppsUtils.getNotificationMap(app).get("com.example.chat"));
        assertTrue(AppsUtils.isNotificationAppEnabled(app));
        assertEquals("action_notification", lastServiceStart(NotificationServiceDynamic.class).getAction());
    }

    @Test
    public void doNotDisturbIsProAndItsDurationIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(AppBillingClient.getInstance()::isBillingReady);
        DynamicActivityNotification screen = openFromMain(R.id.btn_notification, DynamicActivityNotification.class);
        screen.findViewById(R.id.second_switch).performClick();
        assertEquals(PaymentMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1L, AppsUtils.getDoNotDisturbTimer(app));

        BillingClient.StandIn.setPaid(true, null);
        AppBillingClient.getInstance().refreshPurchases();
        waitFor(AppBillingClient.getInstance()::allPurchasesValid);
        screen.findViewById(R.id.second_switch).performClick();
        screen.findViewById(R.id.recycler_settings_linear_layout).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        DisturbNotifyActivity picker = Robolectric.buildActivity(DisturbNotifyActivity.class, request).setup().get();
        picker.findViewById(R.id.color_picker_item_container5).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), null);

        long left = AppsUtils.getDoNotDisturbTimer(app) - System.currentTimeMillis();
        assertTrue(left > 28_700_000L && left <= 28_800_000L);
        assertEquals(4, AppsUtils.getSelectedDoNotDisturbTime(app));
        assertEquals("action_notification", lastServiceStart(NotificationServiceDynamic.class).getAction());
    }
}
