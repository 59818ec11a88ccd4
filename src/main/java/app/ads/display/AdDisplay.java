/*
 * Declares how an ad is shown into a view container, with a static helper that ties a show to a
 * lifecycle owner. The helper's showAdWithLifecycle takes one timestamp and calls showAdNow with
 * it straight away. It then registers a callback through AdsUtilsKt.runOnDestroy for the lifecycle
 * owner, and that callback passes the same timestamp to onTick. showAdWithLifecycleDefault fills
 * in omitted arguments from a bitmask and then calls the display's own showAdWithLifecycle, which
 * implementers can route back to the helper.
 */
package app.ads.display;

import app.ads2.AdClosedListener;
import app.ads2.AdMessageListener;
import app.ads2.AdRequestListener;
import app.ads2.LoadTogetherHelper;

import ads.extensions.AdsUtilsKt;
import ads.template.style.TemplateStyle;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.ComponentActivity;

import java.util.List;

public interface AdDisplay extends AdRequestListener, LoadTogetherHelper.Loader, AdClosedListener, AdMessageListener {
    /**
     * The boolean result reports whether the show succeeded, and the lifecycle helper returns it
     * unchanged to its caller.
     */
    boolean showAdNow(
            long startTime,
            Activity activity,
            ViewGroup appContainer,
            TemplateStyle style,
            List<View> anchorViews
    );

    void onTick(long startTime);

    void setMuted(boolean muted);

    void onDismiss();

    boolean showAdWithLifecycle(ComponentActivity activity,
                                ViewGroup appContainer,
                                LifecycleOwner lifecycleOwner,
                                TemplateStyle style,
                                List<View> anchorViews
                               );

    public abstract class AdDisplayHelper {
        public static boolean showAdWithLifecycle(
                final AdDisplay display,
                ComponentActivity activity,
                ViewGroup appContainer,
                LifecycleOwner lifecycleOwner,
                TemplateStyle style,
                List<View> anchorViews
        ) {
            // The style is not checked, so a null style is allowed and is passed on as is.
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(appContainer, "appContainer");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(anchorViews, "anchorViews");

            // A single timestamp is read so that showAdNow and the later onTick call get the same
            // startTime value.
            final long startTime = System.currentTimeMillis();
            // The show runs before the callback is registered, so the callback is registered even
            // when showAdNow returns false.
            boolean showAdNow = display.showAdNow(startTime, activity, appContainer, style, anchorViews);
            // The lambda returns Unit.INSTANCE because it stands in for a Kotlin function type
            // that must return Unit.
            AdsUtilsKt.runOnDestroy(lifecycleOwner, () -> {
                display.onTick(startTime);
                return Unit.INSTANCE;
            });

            return showAdNow;
        }

        // Fills in the Kotlin default arguments selected by the mask bits.
        public static boolean showAdWithLifecycleDefault(
                AdDisplay display,
                ComponentActivity activity,
                ViewGroup appContainer,
                LifecycleOwner lifecycleOwner,
                TemplateStyle style,
                List anchorViews,
                int mask,
                Object marker
        ) {
            // A non-null marker means a super call with default arguments, which this path refuses
            // by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            // Bits 1 and 2 are never tested, so activity and appContainer are always used as
            // passed. For example, mask 12 sets lifecycleOwner to the activity and style to null,
            // and keeps the given anchorViews.
            if ((mask & 4) != 0) {
                lifecycleOwner = activity;
            }
            if ((mask & 8) != 0) {
                style = null;
            }
            if ((mask & 16) != 0) {
                anchorViews = CollectionsKt.emptyList();
            }
            return display.showAdWithLifecycle(activity, appContainer, lifecycleOwner, style, anchorViews);
        }
    }
}
