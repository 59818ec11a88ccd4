/*
 * Binds a RecyclerView list of languages from a LanguageScreenState and keeps two separate
 * selection states. selectedPosition marks the checked row and is reported through onItemSelected,
 * while selected marks the row that plays the click animation. A row click goes from the holder's
 * lambda to selectItem. selectItem records the position, invokes the callback, clears selected
 * through updateSelection(null) and restyles the old and new rows. Rows on screen are restyled
 * through their holders, and rows off screen are left to notifyItemChanged and a rebind. The
 * RecyclerView reference used to find holders is held only between attach and detach.
 */
package app.language;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ads.extensions.Language;

import config.LanguageScreenState;
import app.ui.binding.LottieItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; while it is null every holder lookup
     * fails, so updates fall back to notifyItemChanged.
     */
    private RecyclerView recyclerView;
    private final LanguageScreenState uiConfig;
    private final Function1<? super Integer, Unit> onItemSelected;
    private final List<Language> items;
    /**
     * The language that plays the click animation; it is separate from selectedPosition, the index
     * of the checked row, which is -1 when no row is checked.
     */
    private Language selected;
    private int selectedPosition;

    public LanguageAdapter(LanguageScreenState uiConfig, Function1<? super Integer, Unit> onItemSelected) {
        super();
        Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.uiConfig = uiConfig;
        this.onItemSelected = onItemSelected;
        this.items = uiConfig.getLanguages();
        this.selectedPosition = -1;
    }

    /**
     * Returns null when the adapter is detached, when the row has no bound holder, or when the
     * holder is of another type.
     */
    private final LanguageAdapter.LanguageViewHolder findHolder(int position) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
        return holder instanceof LanguageAdapter.LanguageViewHolder ? (LanguageAdapter.LanguageViewHolder) holder : null;
    }

    public final List<Language> getItems() {
        return this.items;
    }

    public final Language getSelected() {
        return this.selected;
    }

    /**
     * Checks the range, so the initial -1 or an index past the end returns null instead of
     * throwing.
     */
    public final Language getSelectedItem() {
        int size = this.items.size();
        int position = this.selectedPosition;
        return position >= 0 && position < size ? this.items.get(position) : null;
    }

    /**
     * Finds the first index equal to the old selected and the first equal to the new item, then
     * stops the old row's animation and starts the new one's. Passing null, as selectItem does,
     * stops the old animation and starts none.
     */
    public final void updateSelection(Language item) {
        int oldIndex = -1;
        int index = 0;
        for (Language language : this.items) {
            if (Intrinsics.areEqual(language, this.selected)) {
                oldIndex = index;
                break;
            }
            index++;
        }

        this.selected = item;
        int newIndex = -1;
        index = 0;
        for (Language language : this.items) {
            if (Intrinsics.areEqual(language, item)) {
                newIndex = index;
                break;
            }
            index++;
        }

        // Update a visible holder directly, otherwise let the adapter rebind the row.
        if (oldIndex != -1) {
            LanguageAdapter.LanguageViewHolder holder = this.findHolder(oldIndex);
            if (holder != null) {
                holder.setClickAnimation(false);
            } else {
                this.notifyItemChanged(oldIndex);
            }
        }

        if (newIndex != -1) {
            LanguageAdapter.LanguageViewHolder holder = this.findHolder(newIndex);
            if (holder != null) {
                holder.setClickAnimation(true);
            } else {
                this.notifyItemChanged(newIndex);
            }
        }
    }

    /**
     * Does nothing for an item that is not in the list. For a previous position of 2 and a tap on
     * row 5, onItemSelected(5) fires first, then row 2 is unchecked and row 5 checked.
     */
    public final void selectItem(Language item) {
        int newIndex = -1;
        int index = 0;
        for (Language language : this.items) {
            if (Intrinsics.areEqual(language, item)) {
                newIndex = index;
                break;
            }
            index++;
        }

        if (newIndex != -1) {
            int previousPosition = this.selectedPosition;
            this.selectedPosition = newIndex;
            this.onItemSelected.invoke(newIndex);
            this.updateSelection(null);
            // Skipped on the first selection, while the previous position is still -1.
            if (previousPosition >= 0 && previousPosition < this.items.size()) {
                LanguageAdapter.LanguageViewHolder holder = this.findHolder(previousPosition);
                if (holder != null) {
                    holder.setChecked(false);
                } else {
                    this.notifyItemChanged(previousPosition);
                }
            }

            // Tapping the already checked row unchecks it above and checks it again here, so it
            // stays checked.
            LanguageAdapter.LanguageViewHolder holder = this.findHolder(this.selectedPosition);
            if (holder != null) {
                holder.setChecked(true);
            } else {
                this.notifyItemChanged(this.selectedPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Every bind reapplies all row state from the adapter fields, so a row refreshed through
     * notifyItemChanged shows the current selection. The divider flag is true only at the last
     * index; with 4 items only position 3 hides its divider.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof LanguageAdapter.LanguageViewHolder) {
            ((LanguageAdapter.LanguageViewHolder) holder).bind(this.items.get(position));
            ((LanguageAdapter.LanguageViewHolder) holder).setChecked(position == this.selectedPosition);
            ((LanguageAdapter.LanguageViewHolder) holder).setClickAnimation(Intrinsics.areEqual(this.selected, this.items.get(position)));
            ((LanguageAdapter.LanguageViewHolder) holder).setDividerVisible(position == CollectionsKt.getLastIndex(this.items));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LottieItemBinding binding = LottieItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        // Each new holder sends its clicks to selectItem in this adapter.
        return new LanguageAdapter.LanguageViewHolder(binding, this.uiConfig, (item) -> {
            Intrinsics.checkNotNullParameter(item, "it");
            this.selectItem(item);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final LottieItemBinding binding;
        private final LanguageScreenState uiConfig;
        private final Function1<? super Language, Unit> onSelected;

        public LanguageViewHolder(LottieItemBinding binding, LanguageScreenState uiConfig, Function1<? super Language, Unit> onSelected) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
            Intrinsics.checkNotNullParameter(onSelected, "onSelected");
            this.binding = binding;
            this.uiConfig = uiConfig;
            this.onSelected = onSelected;
            // Paddings are applied once per holder, when it is created, not on every bind.
            LanguageExtensionsKt.applyPaddings(binding, uiConfig);
        }

        private static final void onItemClicked(LanguageAdapter.LanguageViewHolder holder, Language item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            holder.onSelected.invoke(item);
        }

        /**
         * The label falls back to the locale's display language when the display name is empty. An
         * icon id of 0 clears the image, so a recycled row does not keep the previous row's icon.
         * The click listener is set again on each bind so it captures the item the row now shows.
         */
        public final void bind(Language item) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView label = this.binding.label;
            CharSequence name = item.getDisplayName();
            label.setText(name.length() == 0 ? item.getLocale().getDisplayLanguage() : name);
            if (item.getIconRes() != 0) {
                this.binding.iconEnd.setImageResource(item.getIconRes());
            } else {
                this.binding.iconEnd.setImageDrawable(null);
            }

            this.binding.getRoot().setOnClickListener((view) -> {
                onItemClicked(this, item, view);
            });
        }

        public final void setChecked(boolean isSelected) {
            if (isSelected) {
                LanguageExtensionsKt.applyLanguageItem(this.binding, this.uiConfig);
            } else {
                LanguageExtensionsKt.applyUnselectedLanguageItem(this.binding, this.uiConfig);
            }

        }

        /**
         * true plays the animation and shows the view; false cancels it and hides the view.
         */
        public final void setClickAnimation(boolean playAnimation) {
            if (playAnimation) {
                this.binding.animation.playAnimation();
                View clickAnim = this.binding.animation;
                Intrinsics.checkNotNullExpressionValue(clickAnim, "binding.clickAnim");
                // GONE, so a stopped animation takes no space.
                clickAnim.setVisibility(View.VISIBLE);
            } else {
                this.binding.animation.cancelAnimation();
                View clickAnim = this.binding.animation;
                Intrinsics.checkNotNullExpressionValue(clickAnim, "binding.clickAnim");
                clickAnim.setVisibility(View.GONE);
            }

        }

        // The divider is hidden below the last item.
        public final void setDividerVisible(boolean isLast) {
            View divider = this.binding.divider;
            Intrinsics.checkNotNullExpressionValue(divider, "binding.divider");
            divider.setVisibility(!isLast ? View.VISIBLE : View.GONE);
        }
    }
}
