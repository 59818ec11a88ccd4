package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.elsanor.zentenix.phone.ios.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanrivio.base.billing.AppBillingClient;
import com.lanrivio.base.billing.AppBillingClientTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.reward.AdCallback;
import ads.template.style.AdPlacement;
import ads.reward.RewardAdListener;
import ads.reward.RewardState;
import app.ads.check.AdsScreenRecorder;
import app.ads.check.ScreenAdsKt;
import app.ads2.NativeAdConfigs;

/**
 * Each ad kind as the screens ask for it through AdRegistry, with the parts that the manifest's
 * Application (ApplicationDynamic, a BaseAdsApplication) registered: it loads from the stand-in
 * ad server, shows, and the caller's next step runs. Then the pro user's switch: no-op parts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(state);
        }
    }

    private final List<String> steps = new ArrayList<>();
    private AdRegistry registry;
    private Host host;
    private FrameLayout frame;

    @Before
    public void start() {
        // The process comes to the front (the manifest names no androidx.startup provider, so the
        // host's process lifecycle is driven here); BaseAdsApplication observes it.
        process(Lifecycle.Event.ON_RESUME);
        host = Robolectric.buildActivity(Host.class).setup().get();
        frame = new FrameLayout(host);
        host.setContentView(frame);
        registry = AdRegistry.getInstance();
        // Three screens without ads: a full-screen ad may show, and one that shows heads the history.
        for (String s : new String[] {"s1", "s2", "s3"}) AdsScreenRecorder.INSTANCE.pushScreen(s, "");
    }

    @After
    public void unpaid() throws InterruptedException {
        AppBillingClientTest.backToUnpaid();
    }

    private static void process(Lifecycle.Event event) {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(event);
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen record's rule "no two full-screen ads in a row" now refuses one: one just showed. */
    private static boolean fullScreenAdShown() {
        return !AdsScreenRecorder.INSTANCE.canShowAds(1f, "test", "test");
    }

    @Test
    public void bannerLoadsIntoTheScreen() {
        registry.getDefaultLoadPolicy().showAdWithCallback(host, frame, loaded -> steps.add("banner " + loaded));
        idle(2);
        assertEquals(List.of("banner true"), steps);
    }

    @Test
    public void nativeShowsOnScreenAndMakesAnImpression() {
        registry.getAdLoader().bind(host, host, frame, NativeAdConfigs.instance.getLargeConfig(), null,
                () -> steps.add("impression"));
        idle(3);
        assertEquals(List.of("impression"), steps);
    }

    @Test
    public void startPageNativePreloadsThenShowsInItsFrame() {
        AdPlacement startPage = registry.getBannerAd("start-page");
        startPage.load(() -> steps.add("loaded"));
        idle(2);
        startPage.applyNative(frame, NativeAdConfigs.instance.getCustomLargeConfig(), "start-page");
        idle(1);
        assertEquals(List.of("loaded"), steps);
        assertTrue(holdsNativeAd(frame));
    }

    private static boolean holdsNativeAd(View view) {
        if (view instanceof NativeAdView) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsNativeAd(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void nativeFullScreenShowsAndClosesToTheNextStep() {
        registry.getNativeFull().load(() -> steps.add("loaded"));
        idle(2);
        registry.getNativeFull().showInterstitial(host, closed -> steps.add("closed " + closed), false);
        idle(5);
        host.findViewById(R.id.ad_background_clone).performClick();
        idle(1);
        assertEquals(List.of("loaded", "closed true"), steps);
        assertTrue(fullScreenAdShown());
    }

    @Test
    public void interstitialShowsThenTheScreenGoesOn() {
        registry.getDefaultLoadAd().loadInter(() -> steps.add("loaded"));
        idle(2);
        ScreenAdsKt.showInterWithCheck(registry.getDefaultLoadAd(), host, "home", "", false, () -> steps.add("next"));
        idle(3);
        assertEquals(List.of("loaded", "next"), steps);
        assertTrue(fullScreenAdShown());
    }

    @Test
    public void appOpenAtSplashShowsThenNavigates() {
        registry.getOpenAdsManager().load(() -> steps.add("loaded"));
        idle(2);
        registry.getOpenAdsManager().showAd(host, () -> steps.add("navigate"));
        idle(3);
        assertEquals(List.of("loaded", "navigate"), steps);
        assertTrue(fullScreenAdShown());
    }

    @Test
    public void resumeAdShowsWhenTheAppComesBack() {
        idle(2); // the resumed screen preloads the resume ad
        process(Lifecycle.Event.ON_STOP);
        process(Lifecycle.Event.ON_RESUME);
        assertTrue(registry.getResumeAdsManager().isShowing());
        idle(3);
        assertFalse(registry.getResumeAdsManager().isShowing());
        assertTrue(fullScreenAdShown());
    }

    @Test
    public void rewardedGrantsTheRewardDismissesAndReloads() {
        registry.getRewardManager().load(host, new RewardAdListener() {
            @Override public void onSuccess() { steps.add("loaded"); }
            @Override public void onError(String message) { steps.add("load error " + message); }
        });
        idle(2);
        registry.getRewardManager().show(host, new AdCallback() {
            @Override public void onRewardEarned() { steps.add("reward"); }
            @Override public void onDismiss() { steps.add("dismiss"); }
            @Override public void onError(String message) { steps.add("error " + message); }
        }, true);
        idle(3);
        assertEquals(List.of("loaded", "reward", "dismiss"), steps);
        assertEquals(RewardState.SUCCESS, registry.getRewardManager().getStateFlow().getValue());
    }

    @Test
    public void paidUserGetsNoAdsAndEveryStepStillRuns() {
        BillingClient.StandIn.setPaid(true, null);
        AppBillingClient.getInstance().refreshPurchases();
        idle(3);
        assertTrue(registry.getAdsSwitch().isDisabled());

        registry.getDefaultLoadPolicy().showAdWithCallback(host, frame, shown -> steps.add("banner " + shown));
        registry.getAdLoader().bind(host, host, frame, NativeAdConfigs.instance.getLargeConfig(), null,
                () -> steps.add("impression"));
        registry.getNativeFull().showInterstitial(host, closed -> steps.add("full " + closed), false);
        ScreenAdsKt.showInterWithCheck(registry.getDefaultLoadAd(), host, "home", "", true, () -> steps.add("inter"));
        registry.getOpenAdsManager().showAd(host, () -> steps.add("open"));
        idle(3);
        assertEquals(List.of("banner false", "full true", "inter", "open"), steps);
        assertEquals(View.GONE, frame.getVisibility());
        assertFalse(fullScreenAdShown());
    }
}
