/*
 * Renders a history entry as name-ratio, for example home-0.3, for the check event's ad_format
 * field. The ratio covers the entry's own ads and leaves out its parent.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ScreenLabelMapper extends Lambda implements Function1 {
    public static final ScreenLabelMapper INSTANCE = new ScreenLabelMapper();

    ScreenLabelMapper() {
        super(1);
    }

    public final CharSequence screenLabel(ScreenRecord adsScreen) {
        Intrinsics.checkNotNullParameter(adsScreen, "adsScreen");
        return adsScreen.getName() + "-" + adsScreen.getRatio();
    }


    @Override
    public Object invoke(Object p1) {
        return this.screenLabel((ScreenRecord) p1);
    }
}
