package com.lanrivio.base.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdRegistry;
import app.billing.BillingController;
import app.main.MainViewModel;


/** The pro gate: closed for the unpaid user (ads on), open once the store answers paid (ads off). */
@RunWith(RobolectricTestRunner.class)
public class AppBillingClientTest {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a paid test: the store answers unpaid again and the shared client has read it, so no later test starts paid. */
    public static void backToUnpaid() throws InterruptedException {
        BillingClient.StandIn.setPaid(false, null);
        AppBillingClient client = AppBillingClient.getInstance();
        if (client.isBillingReady()) {
            client.refreshPurchases();
            waitFor(() -> !client.allPurchasesValid());
        }
        client.endConnection();
    }

    @After
    public void unpaid() throws InterruptedException {
        backToUnpaid();
    }

    @Test
    public void proGateFollowsTheStore() throws Exception {
        // ApplicationDynamic.onCreate has started billing and registered the ads switch.
        Application app = RuntimeEnvironment.getApplication();
        AppBillingClient client = AppBillingClient.getInstance();
        assertTrue(AdRegistry.getInstance().getAdsSwitch() instanceof BillingController);
        MainViewModel mainViewModel = new MainViewModel(app);
        waitFor(client::isBillingReady);

        assertTrue(client.isBillingReady());
        assertFalse(client.allPurchasesValid());
        assertFalse(AdRegistry.getInstance().getAdsSwitch().isDisabled());
        assertFalse(mainViewModel.getAutoHideShortcutFlow().getValue());

        BillingClient.StandIn.setPaid(true, null);
        client.refreshPurchases();
        waitFor(() -> mainViewModel.getAutoHideShortcutFlow().getValue());

        assertTrue(client.allPurchasesValid());
        assertTrue(AdRegistry.getInstance().getAdsSwitch().isDisabled());
        assertTrue(mainViewModel.getAutoHideShortcutFlow().getValue());
    }

}
