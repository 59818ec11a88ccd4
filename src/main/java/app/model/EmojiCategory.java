package app.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

/**
 * Declaration order fixes the ordinals and the order of values() and entries. Reordering the
 * constants changes the order in which callers see them.
 */
public enum EmojiCategory {
    FACE,
    ANIMAL,
    FOOD,
    ACTIVITY,
    TRAVEL,
    OBJECT,
    SYMBOL,
    FLAGS;

    private static final kotlin.enums.EnumEntries<EmojiCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Every constant needs its own case here and in getEmojis. A constant without one reaches the
     * default branch and throws.
     */
    public final int getResId() {
        switch (this) {
            case FACE:
                return 2131231538;
            case ANIMAL:
                return 2131230901;
            case FOOD:
                return 2131231143;
            case ACTIVITY:
                return 2131230844;
            case TRAVEL:
                return 2131231554;
            case OBJECT:
                return 2131231489;
            case SYMBOL:
                return 2131231546;
            case FLAGS:
                return 2131231648;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each call reads the array through the given context's resources, so the result follows that
     * context's configuration. Nothing is cached here.
     */
    public final String[] getEmojis(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case FACE:
                String[] stringArray = context.getResources().getStringArray(2130903045);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                return stringArray;
            case ANIMAL:
                String[] stringArray2 = context.getResources().getStringArray(2130903043);
                Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                return stringArray2;
            case FOOD:
                String[] stringArray3 = context.getResources().getStringArray(2130903046);
                Intrinsics.checkNotNullExpressionValue(stringArray3, "getStringArray(...)");
                return stringArray3;
            case ACTIVITY:
                String[] stringArray4 = context.getResources().getStringArray(2130903040);
                Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
                return stringArray4;
            case TRAVEL:
                String[] stringArray5 = context.getResources().getStringArray(2130903054);
                Intrinsics.checkNotNullExpressionValue(stringArray5, "getStringArray(...)");
                return stringArray5;
            case OBJECT:
                String[] stringArray6 = context.getResources().getStringArray(2130903050);
                Intrinsics.checkNotNullExpressionValue(stringArray6, "getStringArray(...)");
                return stringArray6;
            case SYMBOL:
                String[] stringArray7 = context.getResources().getStringArray(2130903053);
                Intrinsics.checkNotNullExpressionValue(stringArray7, "getStringArray(...)");
                return stringArray7;
            case FLAGS:
                String[] stringArray8 = context.getResources().getStringArray(2130903044);
                Intrinsics.checkNotNullExpressionValue(stringArray8, "getStringArray(...)");
                return stringArray8;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static kotlin.enums.EnumEntries<EmojiCategory> getEntries() {
        return entries;
    }
}
