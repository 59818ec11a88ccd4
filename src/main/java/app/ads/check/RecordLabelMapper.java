/*
 * Renders an ad record as {type,ratio}, for example {native,0.3}, for the ads list in
 * ScreenRecord's debug toString.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class RecordLabelMapper extends Lambda implements Function1 {
    public static final RecordLabelMapper INSTANCE = new RecordLabelMapper();

    RecordLabelMapper() {
        super(1);
    }

    public final CharSequence recordLabel(AdRecord it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return "{" + it.getType() + "," + it.getRatio() + "}";
    }


    @Override
    public Object invoke(Object p1) {
        return this.recordLabel((AdRecord) p1);
    }
}
