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
import app.ads.check.AdsScreenRecorder;
import app.ads.check.ScreenAdsKt;
import app.ads2.NativeAdConfigs;

/**
 * Each ad kind as the screens ask for it through AdRegistry, with the parts that the manifest's
 * Application (ApplicationDynamic, a BaseAdsApplication) registered: it loads from the stand-in
 * ad server, shows, and the caller's next step runs. Then the pro user's switch: no-op parts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchAdtestProbe {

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
    public void unpaid() {
        BillingClient.StandIn.setPaid(false, null);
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
    public void secondInterWithinIntervalSkipsAndGoesOn() {
        registry.getDefaultLoadAd().loadInter(() -> steps.add("loaded"));
        idle(2);
        ScreenAdsKt.showInterWithCheck(registry.getDefaultLoadAd(), host, "home", "", false, () -> steps.add("next1"));
        idle(3);
        for (String s : new String[] {"s4", "s5", "s6"}) AdsScreenRecorder.INSTANCE.pushScreen(s, "");
        registry.getDefaultLoadAd().loadInter(() -> steps.add("loaded2"));
        idle(2);
        ScreenAdsKt.showInterWithCheck(registry.getDefaultLoadAd(), host, "home", "", false, () -> steps.add("next2"));
        idle(3);
        System.out.println("PROBE-A " + steps + " shown=" + fullScreenAdShown());
    }

    @Test
    public void interAfterResumeAdIsSkipped() {
        idle(2);
        process(Lifecycle.Event.ON_STOP);
        process(Lifecycle.Event.ON_RESUME);
        idle(3);
        for (String s : new String[] {"s4", "s5", "s6"}) AdsScreenRecorder.INSTANCE.pushScreen(s, "");
        registry.getDefaultLoadAd().loadInter(() -> steps.add("loaded"));
        idle(2);
        ScreenAdsKt.showInterWithCheck(registry.getDefaultLoadAd(), host, "home", "", false, () -> steps.add("next"));
        System.out.println("PROBE-B sync " + steps);
        idle(3);
        System.out.println("PROBE-B " + steps + " shown=" + fullScreenAdShown());
    }

    @Test
    public void rewardTwiceWithReload() {
        AdCallback cb = new AdCallback() {
            @Override public void onRewardEarned() { steps.add("reward"); }
            @Override public void onDismiss() { steps.add("dismiss"); }
            @Override public void onError(String message) { steps.add("error " + message); }
        };
        RewardAdListener l = new RewardAdListener() {
            @Override public void onSuccess() { steps.add("loaded"); }
            @Override public void onError(String message) { steps.add("load error " + message); }
        };
        registry.getRewardManager().load(host, l);
        idle(2);
        registry.getRewardManager().show(host, cb, true);
        idle(4);
        registry.getRewardManager().show(host, cb, true);
        idle(4);
        System.out.println("PROBE-C " + steps + " state=" + registry.getRewardManager().getStateFlow().getValue());
    }

    @Test
    public void openAdTwice() {
        registry.getOpenAdsManager().load(() -> steps.add("loaded"));
        idle(2);
        registry.getOpenAdsManager().showAd(host, () -> steps.add("navigate"));
        idle(3);
        registry.getOpenAdsManager().load(() -> steps.add("loaded2"));
        idle(2);
        System.out.println("PROBE-D " + steps + " ready=" + ((app.ads3.OpenAdsManager) registry.getOpenAdsManager()).isAdReady());
        registry.getOpenOrInterAdsManager().load(() -> steps.add("oi-loaded"));
        idle(2);
        registry.getOpenOrInterAdsManager().showAd(host, () -> steps.add("oi-navigate"));
        idle(3);
        registry.getInterShowManager().load(() -> steps.add("si-loaded"));
        idle(2);
        registry.getInterShowManager().showInterOnActivity(host, () -> steps.add("si-navigate"));
        idle(3);
        System.out.println("PROBE-E " + steps);
    }
}
