/*
 * Describes each kind of ad the screen checker tracks: a type string, a ratio (its weight on the
 * screen, where 1.0 is the value the checker treats as a full-screen ad) and an optional view id.
 * The five full-screen kinds are stateless singletons. Their type strings name history entries and
 * label analytics events. Native and banner records are values built per placement that carry
 * their own ratio and view id. They compare by ratio and view id, which lets ScreenRecord find the
 * record for the same view and replace it.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;

import ads.AppConfig;

public interface AdRecord {
    /**
     * Type string written to the analytics event. For full-screen kinds it also becomes the name
     * of the history entry built by ScreenRecordFactoryKt.
     */
    String getType();

    /**
     * Weight this ad adds to its screen. ScreenRecord sums these, and AdsScreenRecorder averages
     * the sums against a 0.5 limit.
     */
    float getRatio();

    /**
     * Slot the ad occupies on a screen. Records with equal ids, including two nulls, are treated
     * as sharing one slot.
     */
    Integer getViewId();

    /// 插屏
    final class InterRecord implements AdRecord {
        /**
         * Sole instance, since the constructor is private. AdTypesKt recognizes full-screen ads by
         * matching these instances.
         */
        public static final InterRecord INSTANCE = new InterRecord();

        private InterRecord() {
        }

        @Override
        public String getType() {
            return "inter";
        }

        @Override
        public float getRatio() {
            return 1.0F;
        }

        @Override
        public Integer getViewId() {
            return null;
        }
    }

    /// 打开
    final class AppOpenRecord implements AdRecord {
        public static final AppOpenRecord INSTANCE = new AppOpenRecord();

        private AppOpenRecord() {
        }

        @Override
        public String getType() {
            return "app_open";
        }

        @Override
        public float getRatio() {
            return 1.0F;
        }

        @Override
        public Integer getViewId() {
            return null;
        }
    }

    /// 激励
    final class RewardRecord implements AdRecord {
        public static final RewardRecord INSTANCE = new RewardRecord();

        private RewardRecord() {
        }

        @Override
        public String getType() {
            return "reward";
        }

        @Override
        public float getRatio() {
            return 1.0F;
        }

        @Override
        public Integer getViewId() {
            return null;
        }
    }

    /// 回到前台
    final class ResumeRecord implements AdRecord {
        public static final ResumeRecord INSTANCE = new ResumeRecord();

        private ResumeRecord() {
        }

        @Override
        public String getType() {
            return "app_resume";
        }

        @Override
        public float getRatio() {
            return 1.0F;
        }

        @Override
        public Integer getViewId() {
            return null;
        }
    }

    /// 独占原生
    final class NativeFullRecord implements AdRecord {
        public static final NativeFullRecord INSTANCE = new NativeFullRecord();

        private NativeFullRecord() {
        }

        @Override
        public String getType() {
            return "native_full";
        }

        @Override
        public float getRatio() {
            // Read from remote config on every call and not clamped. A configured value other than
            // 1.0 does not trip the exact 1.0 comparisons in AdsScreenRecorder.canShowAds.
            return AppConfig.getInstance().getFloat("ads_check_native_full_ratio", 1.0F);
        }

        @Override
        public Integer getViewId() {
            return null;
        }
    }

    final class NativeRecord implements AdRecord {
        /**
         * Ratio chosen by the caller, for example from ScreenAdsKt.nativeRatioFor for the
         * template. No method here changes it.
         */
        private float adsRatio;
        private final Integer viewId;

        public NativeRecord(float adsRatio, Integer viewId) {
            this.adsRatio = adsRatio;
            this.viewId = viewId;
        }

        @Override
        public String getType() {
            return "native";
        }

        @Override
        public float getRatio() {
            return adsRatio;
        }

        @Override
        public Integer getViewId() {
            return viewId;
        }

        /**
         * Equal only to another NativeRecord with the same ratio by Float.compare and an equal
         * view id. Float.compare makes NaN equal NaN but 0.0 differ from -0.0. A BannerRecord with
         * the same values is never equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof NativeRecord)) {
                return false;
            } else {
                NativeRecord other = (NativeRecord) o;
                if (Float.compare(this.getRatio(), other.getRatio()) != 0) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.getViewId(), other.getViewId());
                }
            }
        }

        /**
         * Hashes the same two fields equals compares, so equal records hash alike. A null view id
         * contributes 0.
         */
        @Override
        public int hashCode() {
            int ratioHash = Float.hashCode(this.getRatio());
            int viewIdHash = this.getViewId() == null ? 0 : this.getViewId().hashCode();
            return ratioHash * 31 + viewIdHash;
        }

        @Override
        public String toString() {
            return "Native(adsRatio=" + this.getRatio() + ", viewId=" + this.getViewId() + ")";
        }
    }


    /**
     * Same shape as NativeRecord but with its own type string. ScreenAdsKt offers bannerRatio and
     * collapseBannerRatio as sources for the ratio.
     */
    final class BannerRecord implements AdRecord {
        private float adsRatio;
        private final Integer viewId;

        public BannerRecord(float adsRatio, Integer viewId) {
            this.adsRatio = adsRatio;
            this.viewId = viewId;
        }

        @Override
        public String getType() {
            return "banner";
        }

        @Override
        public float getRatio() {
            return adsRatio;
        }

        @Override
        public Integer getViewId() {
            return viewId;
        }

        /**
         * Same rules as NativeRecord.equals, restricted to BannerRecord.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof BannerRecord)) {
                return false;
            } else {
                BannerRecord other = (BannerRecord) o;
                if (Float.compare(this.getRatio(), other.getRatio()) != 0) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.getViewId(), other.getViewId());
                }
            }
        }

        @Override
        public int hashCode() {
            int ratioHash = Float.hashCode(this.getRatio());
            int viewIdHash = this.getViewId() == null ? 0 : this.getViewId().hashCode();
            return ratioHash * 31 + viewIdHash;
        }

        @Override
        public String toString() {
            return "Banner(adsRatio=" + this.getRatio() + ", viewId=" + this.getViewId() + ")";
        }
    }
}
