/*
 * Supplies addSuppressed to the Kotlin platform layer. It calls Throwable.addSuppressed directly
 * when the Android SDK version is at least 19 or unknown, and otherwise uses the inherited
 * implementation. SdkVersion reads Build.VERSION.SDK_INT once, by reflection, in its static
 * initializer.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor extends PlatformImplementations {

    private static final class SdkVersion {

        public static final Integer sdkInt;
        public static final SdkVersion instance = new SdkVersion();

        static {
            Integer num = null;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    num = (Integer) obj;
                } else {
                    num = null;
                }
            } catch (Throwable e) {
                num = null;
            }
            // A failed lookup, a non-Integer value or a value of 0 or less leaves sdkInt null. For
            // example, on a JVM without Android classes the lookup throws, sdkInt becomes null,
            // and isSdkAtLeast returns true.
            sdkInt = num != null && num.intValue() > 0 ? num : null;
        }

        private SdkVersion() {
        }
    }

    // An unknown SDK version counts as new enough.
    private final boolean isSdkAtLeast(int version) {
        Integer num = SdkVersion.sdkInt;

        if (num != null && num.intValue() < version) {

            return false;
        }

        return true;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed exists only from API 19. Older devices fall back to the
        // inherited addSuppressed.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
