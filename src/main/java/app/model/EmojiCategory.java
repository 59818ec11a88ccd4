/*
 * Defines eight emoji groups and maps each one to a drawable icon and to a string-array resource
 * of its emojis. getResId and getEmojis both switch over the same eight constants, and getEmojis
 * needs a Context because it loads the array from that context's resources. getEntries hands out
 * one shared, fixed list of the constants in declaration order.
 */
package app.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.elsanor.zentenix.phone.ios.R;

public enum EmojiCategory {
    FACE,
    ANIMAL,
    FOOD,
    ACTIVITY,
    TRAVEL,
    OBJECT,
    SYMBOL,
    FLAGS;

    /**
     * Built once from values(), so callers of getEntries share this list instead of getting a
     * fresh clone of the array on each call.
     */
    private static final kotlin.enums.EnumEntries<EmojiCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Every constant has its own case. The default branch is unreachable for these eight, and it
     * throws if a constant is added without a matching case.
     */
    public final int getResId() {
        switch (this) {
            case FACE:
                return R.drawable.ic_emoji_face;
            case ANIMAL:
                return R.drawable.ic_emoji_animal;
            case FOOD:
                return R.drawable.ic_emoji_food;
            case ACTIVITY:
                return R.drawable.ic_emoji_activity;
            case TRAVEL:
                return R.drawable.ic_emoji_travel;
            case OBJECT:
                return R.drawable.ic_emoji_object;
            case SYMBOL:
                return R.drawable.ic_emoji_symbol;
            case FLAGS:
                return R.drawable.ic_emoji_flags;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The array is read from the resources on every call; nothing is cached here, so callers that
     * need it repeatedly should keep the result.
     */
    public final String[] getEmojis(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case FACE:
                String[] stringArray = context.getResources().getStringArray(R.array.emojis_face);
                // Guarantees the returned array is non-null by throwing if the lookup yields null;
                // the same check follows each of the eight lookups.
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                return stringArray;
            case ANIMAL:
                String[] stringArray2 = context.getResources().getStringArray(R.array.emojis_animal);
                Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                return stringArray2;
            case FOOD:
                String[] stringArray3 = context.getResources().getStringArray(R.array.emojis_food);
                Intrinsics.checkNotNullExpressionValue(stringArray3, "getStringArray(...)");
                return stringArray3;
            case ACTIVITY:
                String[] stringArray4 = context.getResources().getStringArray(R.array.emojis_activity);
                Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
                return stringArray4;
            case TRAVEL:
                String[] stringArray5 = context.getResources().getStringArray(R.array.emojis_travel);
                Intrinsics.checkNotNullExpressionValue(stringArray5, "getStringArray(...)");
                return stringArray5;
            case OBJECT:
                String[] stringArray6 = context.getResources().getStringArray(R.array.emojis_object);
                Intrinsics.checkNotNullExpressionValue(stringArray6, "getStringArray(...)");
                return stringArray6;
            case SYMBOL:
                String[] stringArray7 = context.getResources().getStringArray(R.array.emojis_symbol);
                Intrinsics.checkNotNullExpressionValue(stringArray7, "getStringArray(...)");
                return stringArray7;
            case FLAGS:
                String[] stringArray8 = context.getResources().getStringArray(R.array.emojis_flags);
                Intrinsics.checkNotNullExpressionValue(stringArray8, "getStringArray(...)");
                return stringArray8;
            // Unreachable for the current constants, and it throws for any constant added later
            // without its own case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the list built at class load, in declaration order from FACE to FLAGS.
     */
    public static kotlin.enums.EnumEntries<EmojiCategory> getEntries() {
        return entries;
    }
}
