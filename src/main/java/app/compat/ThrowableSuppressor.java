package app.compat;

import I5.a_2;

import O5.s_2;

public abstract class ThrowableSuppressor extends a_2 {

    /**
     * Reads SDK_INT by reflection so the class still loads where android.os.Build is absent. A
     * failed lookup, a non-Integer value or a non-positive value leaves sdkInt null.
     */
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
    public void a(Throwable cause, Throwable exception) {
        s_2.h(cause, "cause");
        s_2.h(exception, "exception");
        // Throwable.addSuppressed exists only from API 19. Older devices fall back to the
        // inherited a.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }
}
