package app.model;

import A5.q_2;
import O5.s_2;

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

    private static final H5.a_2 entries = H5.b_2.a(values());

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
                throw new q_2();
        }
    }

    /**
     * Each call reads the array through the given context's resources, so the result follows that
     * context's configuration. Nothing is cached here.
     */
    public final String[] getEmojis(Context context) {
        s_2.h(context, "context");
        switch (this) {
            case FACE:
                String[] stringArray = context.getResources().getStringArray(2130903045);
                s_2.g(stringArray, "getStringArray(...)");
                return stringArray;
            case ANIMAL:
                String[] stringArray2 = context.getResources().getStringArray(2130903043);
                s_2.g(stringArray2, "getStringArray(...)");
                return stringArray2;
            case FOOD:
                String[] stringArray3 = context.getResources().getStringArray(2130903046);
                s_2.g(stringArray3, "getStringArray(...)");
                return stringArray3;
            case ACTIVITY:
                String[] stringArray4 = context.getResources().getStringArray(2130903040);
                s_2.g(stringArray4, "getStringArray(...)");
                return stringArray4;
            case TRAVEL:
                String[] stringArray5 = context.getResources().getStringArray(2130903054);
                s_2.g(stringArray5, "getStringArray(...)");
                return stringArray5;
            case OBJECT:
                String[] stringArray6 = context.getResources().getStringArray(2130903050);
                s_2.g(stringArray6, "getStringArray(...)");
                return stringArray6;
            case SYMBOL:
                String[] stringArray7 = context.getResources().getStringArray(2130903053);
                s_2.g(stringArray7, "getStringArray(...)");
                return stringArray7;
            case FLAGS:
                String[] stringArray8 = context.getResources().getStringArray(2130903044);
                s_2.g(stringArray8, "getStringArray(...)");
                return stringArray8;
            default:
                throw new q_2();
        }
    }

    public static H5.a_2 getEntries() {
        return entries;
    }
}
