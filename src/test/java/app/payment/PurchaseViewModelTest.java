package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.activity.PaymentMainActivity;
import com.lanrivio.base.billing.AppBillingClient;
import com.lanrivio.base.billing.AppStringIds;
import com.lanrivio.base.billing.models.AppProductDetails;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The paywall's path: the catalogue's products are listed, a purchase ends unpaid, restore finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseViewModelTest {
    private static final String LIFETIME = "dynamic.island.ios.16.sku.v1.lt2";

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @After
    public void stop() {
        AppBillingClient.getInstance().endConnection();
    }

    @Test
    public void paywallListsBuysUnpaidAndRestoresNothing() throws Exception {
        // A connection left by an earlier test in this JVM would answer before the app's own one is up.
        AppBillingClient.getInstance().endConnection();
        ActivityController<PaymentMainActivity> screen = Robolectric.buildActivity(PaymentMainActivity.class).setup();
        PaymentMainActivity activity = screen.get();
        PurchaseViewModel viewModel = new ViewModelProvider(activity).get(PurchaseViewModel.class);
        TextView price = activity.findViewById(R.id.txt_number_image);
        View unlocked = activity.findViewById(R.id.option_edit_notification);

        waitFor(() -> !viewModel.getProductDetailsStateFlow().getValue().isEmpty());
        List<AppProductDetails> products = viewModel.getProductDetailsStateFlow().getValue();
        assertEquals(1, products.size());
        assertEquals(LIFETIME, products.get(0).getProductId());
        assertTrue(products.get(0).getPrice().startsWith("$"));
        assertEquals(products.get(0).getPrice(), price.getText().toString());

        activity.findViewById(R.id.first_text).performClick();
        waitFor(() -> !viewModel.getPurchasingStateFlow().getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(AppStringIds.purchaseCanceled),
                ShadowToast.getTextOfLatestToast());
        assertFalse(AppBillingClient.getInstance().allPurchasesValid());

        activity.findViewById(R.id.txt_option_theme).performClick();
        assertTrue(viewModel.getPurchasingStateFlow().getValue());
        waitFor(() -> !viewModel.getPurchasingStateFlow().getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(AppStringIds.refreshCompleted),
                ShadowToast.getTextOfLatestToast());
        assertFalse(viewModel.getOwnedStateFlow().getValue());
        assertNotEquals(View.VISIBLE, unlocked.getVisibility());
        screen.destroy();
    }
}
