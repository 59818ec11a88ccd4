/*
 * Base type for list rows, where each subclass passes a fixed integer kind up to the shared
 * constructor. PlaceholderView and HeaderView both use kind 0 and AnimationView uses 2, so kind
 * alone cannot tell a header from a placeholder. HeaderView and AnimationView are value types
 * whose equals and hashCode cover all of their fields. AnimationView is never changed in place:
 * new versions come from copy, either through the full six-argument form or through the
 * selection-only form built on copy$default.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RowItem {
    /**
     * Set once by the subclass through the constructor chain and read through getKind.
     */
    private final int kind;

    private RowItem(int kind) {
        this.kind = kind;
    }

    public /* synthetic */ RowItem(int kind, DefaultConstructorMarker defaultConstructorMarker) {
        this(kind);
    }

    public final int getKind() {
        return this.kind;
    }

    /**
     * Cannot be created directly, only through a subclass, and it reports kind 0.
     */
    public abstract static class PlaceholderView extends RowItem {
        protected PlaceholderView() {
            super(0, null);
        }
    }

    /**
     * Equality, hash and text all depend only on the title.
     */
    public static final class HeaderView extends RowItem {
        private final String title;

        public HeaderView(String title) {
            super(0, null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderView)) {
                return false;
            }
            HeaderView headerView = (HeaderView) obj;
            return Intrinsics.areEqual(this.title, headerView.title);
        }

        @Override
        public final int hashCode() {
            return this.title.hashCode();
        }

        @Override
        public final String toString() {
            return "HeaderView(title=" + this.title + ")";
        }
    }

    /**
     * An animation option row carrying an id, a raw resource, a name and three flags: pro,
     * selected and unlocked.
     */
    public static final class AnimationView extends RowItem {
        private final int idAnim;
        private final boolean isPro;
        private final boolean isSelect;
        private final String nameAnim;
        private final int rawRes;
        private final boolean unlock;

        // Each set bit in mask keeps the current value of the matching field
        public static AnimationView copy$default(AnimationView animationView, int idAnim, int rawRes, String nameAnim, boolean isPro, boolean isSelect, boolean unlock, int mask, Object obj) {
            if ((mask & 1) != 0) {
                idAnim = animationView.idAnim;
            }
            if ((mask & 2) != 0) {
                rawRes = animationView.rawRes;
            }
            if ((mask & 4) != 0) {
                nameAnim = animationView.nameAnim;
            }
            if ((mask & 8) != 0) {
                isPro = animationView.isPro;
            }
            if ((mask & 16) != 0) {
                isSelect = animationView.isSelect;
            }
            if ((mask & 32) != 0) {
                unlock = animationView.unlock;
            }
            return animationView.copy(idAnim, rawRes, nameAnim, isPro, isSelect, unlock);
        }

        /** A copy with only the selection changed. */
        public final AnimationView copy(boolean isSelect) {
            // The zero, null and false arguments are placeholders that mask 47 replaces with this
            // row's values, so only the selection changes.
            return copy$default(this, 0, 0, null, false, isSelect, false, 47, null);
        }

        /**
         * Builds a new row with a fresh null check on the name, leaving this one unchanged.
         */
        public final AnimationView copy(int idAnim, int rawRes, String nameAnim, boolean isPro, boolean isSelect, boolean unlock) {
            Intrinsics.checkNotNullParameter(nameAnim, "nameAnim");
            return new AnimationView(idAnim, rawRes, nameAnim, isPro, isSelect, unlock);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AnimationView)) {
                return false;
            }
            AnimationView animationView = (AnimationView) obj;
            // Two rows are equal only if all six fields match, so toggling the selection makes a
            // row unequal to its earlier copy.
            return this.idAnim == animationView.idAnim && this.rawRes == animationView.rawRes && Intrinsics.areEqual(this.nameAnim, animationView.nameAnim) && this.isPro == animationView.isPro && this.isSelect == animationView.isSelect && this.unlock == animationView.unlock;
        }

        public final int getIdAnim() {
            return this.idAnim;
        }

        public final String getNameAnim() {
            return this.nameAnim;
        }

        public final int getRawRes() {
            return this.rawRes;
        }

        public final boolean getUnlock() {
            return this.unlock;
        }

        @Override
        public final int hashCode() {
            // Folds idAnim, rawRes, nameAnim, isPro, isSelect and unlock in that order with a
            // multiplier of 31, and each flag adds 1231 or 1237 through Boolean.hashCode.
            return Boolean.hashCode(this.unlock) + ((Boolean.hashCode(this.isSelect) + ((Boolean.hashCode(this.isPro) + ((this.nameAnim.hashCode() + ((Integer.hashCode(this.rawRes) + (Integer.hashCode(this.idAnim) * 31)) * 31)) * 31)) * 31)) * 31);
        }

        public final boolean isPro() {
            return this.isPro;
        }

        public final boolean isSelect() {
            return this.isSelect;
        }

        @Override
        public final String toString() {
            return "AnimationView(idAnim=" + this.idAnim + ", rawRes=" + this.rawRes + ", nameAnim=" + this.nameAnim + ", isPro=" + this.isPro + ", isSelect=" + this.isSelect + ", unlock=" + this.unlock + ")";
        }

        public AnimationView(int idAnim, int rawRes, String nameAnim, boolean isPro, boolean isSelect, boolean unlock) {
            // Kind 2 sets this row apart from headers and placeholders, which both use 0.
            super(2, null);
            Intrinsics.checkNotNullParameter(nameAnim, "nameAnim");
            this.idAnim = idAnim;
            this.rawRes = rawRes;
            this.nameAnim = nameAnim;
            this.isPro = isPro;
            this.isSelect = isSelect;
            this.unlock = unlock;
        }

        /** A row that starts unselected. */
        public AnimationView(int idAnim, int rawRes, String nameAnim, boolean isPro, boolean unlock) {
            // Passes the unlock flag through unchanged and only forces isSelect to false.
            this(idAnim, rawRes, nameAnim, isPro, false, unlock);
        }

        // Bits 16 and 32 of mask select the defaults for isSelect and unlock
        public /* synthetic */ AnimationView(int idAnim, int rawRes, String nameAnim, boolean isPro, boolean isSelect, boolean unlock, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // A set bit 16 makes the row unselected and a set bit 32 makes it unlocked, and all
            // other bits are ignored. Example: mask 48 gives an unselected, unlocked row whatever
            // flags were passed.
            this(idAnim, rawRes, nameAnim, isPro, (mask & 16) != 0 ? false : isSelect, (mask & 32) != 0 ? true : unlock);
        }
    }
}
