/*
 * Holds one visited screen, or one full-screen ad, in the checker's history: a name, an optional
 * parent folded into it, and the ads shown on it. AdsScreenRecorder creates these and adds ads
 * through addAdRecord. It sums getRatio for its checks and adds the parent's ratio itself where
 * needed. getAds hands out the live list that the ratio is computed from.
 */
package app.ads.check;

import kotlin.collections.CollectionsKt;

import ads.DebugLog;

import ads.extensions.AdsUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class ScreenRecord {
    private final String name;
    private ScreenRecord parent;
    private final List<AdRecord> ads;
    private final boolean hasParent;

    public ScreenRecord(String screenName, ScreenRecord parent) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.name = screenName;
        this.parent = parent;
        this.ads = (List)(new LinkedList());
        this.hasParent = this.parent != null;
    }

    /**
     * Default-argument bridge. Bit 2 of mask discards the given parent and uses null.
     */
    public ScreenRecord(String screenName, ScreenRecord parent, int mask, DefaultConstructorMarker marker) {
        this(screenName, (mask & 2) != 0 ? null : parent);
    }

    public final void addAdRecord(AdRecord adsRecord) {
        Intrinsics.checkNotNullParameter(adsRecord, "adsRecord");
        // Ads without a view id are always appended and can pile up. An ad with an id replaces the
        // earlier one in that view. For example, a 0.3 native replacing a 0.15 one in view 7
        // leaves the screen at 0.3, not 0.45.
        if (adsRecord.getViewId() != null) {
            // Replace any earlier record shown in the same view
            Collection records = (Collection)this.ads;
            final SameViewIdMatcher matcher = new SameViewIdMatcher(adsRecord);
            records.removeIf((v) -> {
                return ScreenRecord.matchesRecord(matcher, v);
            });
        }

        this.ads.add(adsRecord);
    }

    private static final boolean matchesRecord(Function1 predicate, Object item) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        Object result = predicate.invoke(item);
        return (Boolean)result;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public final List<AdRecord> getAds() {
        return this.ads;
    }

    /**
     * Sums this screen's own ads only; the parent is not included.
     */
    public final float getRatio() {
        return AdsUtilsKt.sumOfFloats((java.util.List)this.getAds(), RatioMapper.INSTANCE);
    }

    public final ScreenRecord getParent() {
        return this.parent;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        String result;
        StringBuilder builder;
        // The detailed form is built only with debug logging on. It reports the ratio including
        // the parent, unlike getRatio.
        if (DebugLog.isDebugLogEnabled()) {
            builder = (new StringBuilder()).append("{name:").append(this.name).append(",parent:");
            ScreenRecord parentRecord = this.parent;
            String parentName = parentRecord != null ? parentRecord.name : null;
            builder = builder.append(parentName).append(",ratio:");
            float ratio = this.getRatio();
            float parentRatio = parentRecord != null ? parentRecord.getRatio() : 0.0F;
            builder = builder.append(ratio + parentRatio).append(",ads:[").append(CollectionsKt.joinToString((Iterable)this.getAds(), ", ", "", "", -1, "...", RecordLabelMapper.INSTANCE)).append("]}");
            result = builder.toString();
        } else {
            result = super.toString();
        }

        return result;
    }
}
