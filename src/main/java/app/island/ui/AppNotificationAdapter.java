/*
 * Shows one switch row per item in a RecyclerView list fed through ListAdapter's submitted lists,
 * with the item's icon, label and checked state. Rows are inflated from SwitchRowBinding, filled
 * in bindItem, and diffed by the shared DiffCallback, which matches rows by package name and
 * rebinds them when any field differs. When a switch is flipped to a state that differs from the
 * bound item, the adapter reports position, item and new state through the constructor's callback,
 * and it changes no list data itself.
 */
package app.island.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.SwitchRowBinding;

import com.norravo.common.osview.view.OsSwitchView;

public final class AppNotificationAdapter extends ListAdapter {
    /**
     * One stateless instance serves every adapter. The constructor argument is ignored.
     */
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(null);
    /**
     * Called with the adapter position, the item and the new checked state, with the position
     * boxed to Integer and the state to Boolean.
     */
    private final Function3 onItemClick;

    public AppNotificationAdapter(Function3 onItemClick) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onItemClick = onItemClick;
    }

    /**
     * The item is the one captured at bind time and cannot change, so its flag keeps the old value
     * until a new list is bound. If a row bound unchecked is switched on and then off again, the
     * first flip calls back with true, and the second finds false equal to the item and calls
     * nothing.
     */
    private static final Unit handleCheckChange(AppNotificationItem item, AppNotificationAdapter adapter, int position, OsSwitchView view, boolean checked) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        if (item.isChecked() != checked) {
            Function3 callback = adapter.onItemClick;
            Integer boxedPosition = position;
            Intrinsics.checkNotNull(item);
            callback.invoke(boxedPosition, item, checked);
        }
        return Unit.INSTANCE;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AppNotificationItem item = (AppNotificationItem) getItem(position);
        Intrinsics.checkNotNull(item);
        // The listener is replaced on every bind, before bind sets the switch, so a recycled holder
        // reports for its current item. The position is read from the holder when the switch flips.
        holder.getBinding().switchView.setCheckChangeListener((view, checked) -> handleCheckChange(item, this, holder.getAdapterPosition(), (OsSwitchView) view, (Boolean) checked));
        holder.bind(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view itself.
        SwitchRowBinding binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SwitchRowBinding binding;

        public ItemViewHolder(SwitchRowBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(AppNotificationItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Setting the switch after the new listener is in place does not reach the callback,
            // since handleCheckChange only reports a state that differs from this item's.
            binding.switchView.setChecked(item.isChecked(), true);
            com.bumptech.glide.Glide.with(binding.getRoot().getContext()).load(item.getAppInfo().getIcon()).into(binding.iconView);
            binding.titleView.setText(item.getAppInfo().getLabel());
        }

        public final SwitchRowBinding getBinding() {
            return binding;
        }
    }

    public static final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
        private DiffCallback() {
        }

        public DiffCallback(DefaultConstructorMarker marker) {
            this();
        }

        // Rows are the same item when they are for the same package, and show the same content
        // when every field, the checked flag included, is equal.
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // isSameItem is full equality, meaning AppShortcut equality plus the checked flag.
            return this.isSameItem((AppNotificationItem) oldItem, (AppNotificationItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // isSameContent compares only package names, so a toggled row is matched to its old
            // entry and rebound in place rather than removed and inserted.
            return this.isSameContent((AppNotificationItem) oldItem, (AppNotificationItem) newItem);
        }

        public boolean isSameItem(AppNotificationItem oldItem, AppNotificationItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean isSameContent(AppNotificationItem oldItem, AppNotificationItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getAppInfo().getPackageName(), newItem.getAppInfo().getPackageName());
        }
    }
}
