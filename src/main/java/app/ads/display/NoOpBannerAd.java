/*
 * A banner that never displays anything. showAdNow checks its non-style arguments and returns
 * false, load finishes at once, and the listener, tick, mute and dismiss hooks do nothing.
 * showAdWithLifecycle still goes through AdDisplayHelper, so a destroy callback is registered even
 * though no ad appears.
 */
package app.ads.display;

import ads.template.style.TemplateStyle;

import app.ads2.ActionCallback;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.ComponentActivity;

import java.util.List;

public final class NoOpBannerAd implements AdDisplay {
    @Override
    public boolean showAdNow(long startTime, Activity activity, ViewGroup appContainer, TemplateStyle style, List anchorViews) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(anchorViews, "anchorViews");

        // Returning false tells callers, through the helper, that no ad was shown.
        return false;
    }
    @Override
    public void onDismiss() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdRequest(android.content.Context context, String screen, String adUnit) {
    }

    @Override
    public boolean showAdWithLifecycle(ComponentActivity activity, ViewGroup appContainer, LifecycleOwner lifecycleOwner, TemplateStyle style, List anchorViews) {
        return AdDisplayHelper.showAdWithLifecycle(this, activity, appContainer, lifecycleOwner, style, anchorViews);
    }


    @Override
    public void onMessage(String tag) {
    }

    @Override
    public void onTick(long startTime) {
    }

    @Override
    public void load(ActionCallback onLoadDone) {
        Intrinsics.checkNotNullParameter(onLoadDone, "onLoadDone");
        // The callback runs synchronously before load returns, so code waiting on the load carries
        // on immediately.
        onLoadDone.run();
    }

    @Override
    public void setMuted(boolean muted) {
    }

}
