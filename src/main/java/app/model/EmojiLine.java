/*
 * Pairs one emoji category with a list of emoji strings, with value-style equals, hashCode and
 * toString over both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EmojiLine {
    private final EmojiCategory category;
    /**
     * The list is stored exactly as passed and not copied here, so later changes to the caller's
     * list show through this line.
     */
    private final List emojis;

    public EmojiLine(EmojiCategory category, List<String> emojis) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        this.category = category;
        this.emojis = emojis;
    }

    public final EmojiCategory getCategory() {
        return this.category;
    }

    public final List<String> getEmojis() {
        return this.emojis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiLine)) {
            return false;
        }
        EmojiLine emojiLine = (EmojiLine) obj;
        // Category is compared by identity, which is enough for an enum, and the lists are
        // compared element by element through equals.
        return this.category == emojiLine.category && Intrinsics.areEqual(this.emojis, emojiLine.emojis);
    }

    @Override
    public final int hashCode() {
        // Computed as category hash times 31 plus list hash, so two lines that are equal by equals
        // always share a hash.
        return this.emojis.hashCode() + (this.category.hashCode() * 31);
    }

    @Override
    public final String toString() {
        EmojiCategory emojiCategory = this.category;
        List emojiList = this.emojis;
        StringBuilder sb = new StringBuilder("EmojiLine(category=");
        sb.append(emojiCategory);
        sb.append(", emojis=");
        sb.append(emojiList);
        sb.append(")");
        return sb.toString();
    }
}
