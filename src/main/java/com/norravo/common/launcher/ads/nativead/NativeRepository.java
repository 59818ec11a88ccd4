/*
 * Keeps a process-wide pool of loaded native ads in two FIFO queues, one for entries added with
 * is_ad_shown true and one for the rest, held in static lists shared by every caller. add appends
 * to the tail of the chosen queue. poll first prunes both queues of expired entries, then takes
 * the head of the chosen one. remove drops every entry for a given ad from both queues. While the
 * native_repository_enable flag is off, each public method does nothing and poll returns null.
 */
package com.norravo.common.launcher.ads.nativead;

import ads.AdRegistry;
import ads.AppConfig;
import ads.DebugLog;

import java.util.Collection;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NativeRepository {
    public static final NativeRepository INSTANCE = new NativeRepository();
    private static final LinkedList adQueue = new LinkedList<>();
    private static final LinkedList shownAdQueue = new LinkedList<>();

    private NativeRepository() {}

    private final boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("native_repository_enable");
    }

    /**
     * Appends without checking for duplicates or expiry, so the same entry can sit in a queue more
     * than once until poll or remove takes it out.
     */
    public final void add(NativeAdData nativeAd, boolean is_ad_shown) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        if (!isEnabled()) {
            return;
        }
        DebugLog.logDebug("NativeRepository", () -> describeSizes());
        if (is_ad_shown) {
            shownAdQueue.addLast(nativeAd);
        } else {
            adQueue.addLast(nativeAd);
        }
    }

    public final void remove(NativeAdData nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        if (!isEnabled()) {
            return;
        }
        // Matching is on the wrapped NativeAd, not on NativeAdData equality. An entry therefore
        // still matches after its impression time or destroyed flag changes, and every match in
        // both queues is removed.
        Collection ads = adQueue;
        Function1 adMatcher = new SameAdInAdQueue(nativeAd);
        ads.removeIf(o -> testAdQueue(adMatcher, o));
        Collection shownAds = shownAdQueue;
        Function1 shownAdMatcher = new SameAdInShownQueue(nativeAd);
        shownAds.removeIf(o -> testShownAdQueue(shownAdMatcher, o));
    }

    public final void removeExpired() {
        if (!isEnabled()) {
            return;
        }
        // Ads loaded more than 15 minutes ago are expired.
        long threshold = System.currentTimeMillis() - 15 * 60 * 1000L;
        // For example, at a current time of 2,000,000 ms the threshold is 1,100,000 ms. An entry
        // loaded at 1,000,000 ms is dropped, while one loaded at 1,200,000 ms stays unless it is
        // impressed or destroyed.
        Collection ads = adQueue;
        Function1 adExpiry = new ExpiredInAdQueue(threshold);
        ads.removeIf(o -> testExpiredAdQueue(adExpiry, o));
        Collection shownAds = shownAdQueue;
        Function1 shownAdExpiry = new ExpiredInShownQueue(threshold);
        shownAds.removeIf(o -> testExpiredShownAdQueue(shownAdExpiry, o));
    }

    public final NativeAdData poll(boolean is_ad_shown) {
        // Pruning runs before the enabled check but returns early by itself when disabled. Because
        // it covers both queues, the entry returned was, at this moment, loaded within the last 15
        // minutes and neither impressed nor destroyed.
        removeExpired();
        if (!isEnabled()) {
            return null;
        }
        NativeAdData first;
        if (is_ad_shown) {
            LinkedList queue = shownAdQueue;
            // An empty queue gives null and leaves the queue unchanged; otherwise the head is
            // removed and returned, oldest first.
            first = (NativeAdData) CollectionsKt.firstOrNull(queue);
            if (first == null) {
                return null;
            }
            queue.removeFirst();
        } else {
            LinkedList queue = adQueue;
            first = (NativeAdData) CollectionsKt.firstOrNull(queue);
            if (first == null) {
                return null;
            }
            queue.removeFirst();
        }
        return first;
    }

    /**
     * Adapts a Kotlin Function1 to the Predicate that removeIf expects by unboxing its Boolean
     * result; the three helpers below do the same.
     */
    private static final boolean testAdQueue(Function1 predicate, Object item) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (Boolean) predicate.invoke(item);
    }

    private static final boolean testShownAdQueue(Function1 predicate, Object item) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (Boolean) predicate.invoke(item);
    }

    private static final boolean testExpiredAdQueue(Function1 predicate, Object item) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (Boolean) predicate.invoke(item);
    }

    private static final boolean testExpiredShownAdQueue(Function1 predicate, Object item) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (Boolean) predicate.invoke(item);
    }

    private static final String describeSizes() {
        StringBuilder sb = new StringBuilder();
        sb.append("native list size ");
        sb.append(adQueue.size());
        sb.append(' ');
        sb.append(shownAdQueue.size());
        return sb.toString();
    }

    /**
     * Matches entries whose NativeAd equals the target's; SameAdInShownQueue is the identical test
     * used for the shown queue.
     */
    static final class SameAdInAdQueue extends Lambda implements Function1 {
        final NativeAdData target;

        SameAdInAdQueue(NativeAdData target) {
            super(1);
            this.target = target;
        }

        public final Boolean matches(NativeAdData it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return Intrinsics.areEqual(it.getNativeAd(), target.getNativeAd());
        }

        @Override
        public Object invoke(Object o) {
            return matches((NativeAdData) o);
        }
    }

    static final class SameAdInShownQueue extends Lambda implements Function1 {
        final NativeAdData target;

        SameAdInShownQueue(NativeAdData target) {
            super(1);
            this.target = target;
        }

        public final Boolean matches(NativeAdData it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return Intrinsics.areEqual(it.getNativeAd(), target.getNativeAd());
        }

        @Override
        public Object invoke(Object o) {
            return matches((NativeAdData) o);
        }
    }

    static final class ExpiredInAdQueue extends Lambda implements Function1 {
        final long threshold;

        ExpiredInAdQueue(long threshold) {
            super(1);
            this.threshold = threshold;
        }

        /**
         * In debug mode, an entry that was destroyed, never impressed and is past the threshold
         * throws IllegalStateException. The exception escapes removeIf and so ends removeExpired
         * and poll. In every other case the method only reports whether the entry should be
         * dropped.
         */
        public final Boolean isExpired(NativeAdData it) {
            Intrinsics.checkNotNullParameter(it, "it");
            if (AdRegistry.getInstance().isDebugMode() && !it.isImpressed() && it.isDestroyed() && it.getLoadedTime() < threshold) {
                throw new IllegalStateException("Native Ad Destroyed but not show");
            }
            return it.getLoadedTime() < threshold || it.isImpressed() || it.isDestroyed();
        }

        @Override
        public Object invoke(Object o) {
            return isExpired((NativeAdData) o);
        }
    }

    static final class ExpiredInShownQueue extends Lambda implements Function1 {
        final long threshold;

        ExpiredInShownQueue(long threshold) {
            super(1);
            this.threshold = threshold;
        }

        public final Boolean isExpired(NativeAdData it) {
            Intrinsics.checkNotNullParameter(it, "it");
            if (AdRegistry.getInstance().isDebugMode() && !it.isImpressed() && it.isDestroyed() && it.getLoadedTime() < threshold) {
                throw new IllegalStateException("Native Ad Destroyed but not show");
            }
            return it.getLoadedTime() < threshold || it.isImpressed() || it.isDestroyed();
        }

        @Override
        public Object invoke(Object o) {
            return isExpired((NativeAdData) o);
        }
    }
}
