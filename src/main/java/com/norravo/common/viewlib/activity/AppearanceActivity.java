/*
 * Shows a list of night-mode options and applies the one the user taps. onCreate prepares the
 * window, inflates the view binding and then calls initViews. initViews wires the close button to
 * finish the activity, fills items with one AppearanceItem per option from AppearanceSettings, and
 * hands the list to an AppearanceAdapter together with a callback. When a row is chosen, the
 * callback sets the app-wide night mode, saves it through AppearanceSettings and moves the
 * adapter's selection to that row's position.
 */
package com.norravo.common.viewlib.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import common.AppearanceSettings;
import common.DimensUtils;
import base.BaseActivity;
import adapter.AppearanceAdapter;
import adapter.AppearanceItem;
import databinding.ActivityAppearanceBinding;

public final class AppearanceActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    private ActivityAppearanceBinding binding;
    private AppearanceAdapter adapter;
    /**
     * The activity fills this list once in initViews and passes it to the adapter, so it starts
     * empty for each new instance.
     */
    private final ArrayList<Object> items = new ArrayList();

    /**
     * Static accessor through which the local OnModeSelected class reads the private adapter
     * field.
     */
    public static final AppearanceAdapter access$getAdapter(AppearanceActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensUtils.setupWindow(this);
        ActivityAppearanceBinding inflate = ActivityAppearanceBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // never runs and setContentView only receives a real binding.
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        initViews();
    }

    private final void initViews() {
        ActivityAppearanceBinding activityAppearanceBinding = this.binding;
        AppearanceAdapter appearanceAdapter = null;
        if (activityAppearanceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityAppearanceBinding = null;
        }
        activityAppearanceBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppearanceActivity.initViews$lambda$0(AppearanceActivity.this, view);
            }
        });
        // Each option becomes one row, marked selected when its value equals the stored current
        // mode; with three options and the second one current, only the second row starts
        // selected.
        Integer[] options0 = AppearanceSettings.getOptions();
        for (Integer o : options0) {
            int opt = ((Number) o).intValue();
            this.items.add(new AppearanceItem(AppearanceSettings.getLabel(this, opt), opt, opt == AppearanceSettings.getCurrent(this)));
        }
        // Applies the chosen night mode, stores it and marks the selected row
        final class OnModeSelected extends Lambda implements Function2 {
            OnModeSelected() {
                // Arity 2 because the adapter calls back with the chosen mode and the row
                // position.
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // The generic Function2 entry point unboxes both numbers and returns Unit, because
                // Function2 must return a result.
                invoke(((Number) obj).intValue(), ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int mode, int position) {
                // AppCompat switches the app to the new mode; storing it afterwards lets
                // AppearanceSettings.getCurrent return it when the list is built next time.
                AppCompatDelegate.setDefaultNightMode(mode);
                AppearanceSettings.setCurrent(AppearanceActivity.this, mode);
                AppearanceAdapter currentAdapter = AppearanceActivity.access$getAdapter(AppearanceActivity.this);
                // The adapter field is set before the list is attached, so by the time a row can
                // be tapped this check finds it set.
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    currentAdapter = null;
                }
                currentAdapter.setSelectedPosition(position);
            }
        }
        this.adapter = new AppearanceAdapter(this.items, new OnModeSelected());
        ActivityAppearanceBinding activityAppearanceBinding2 = this.binding;
        if (activityAppearanceBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityAppearanceBinding2 = null;
        }
        RecyclerView recyclerView = activityAppearanceBinding2.recyclerView;
        AppearanceAdapter appearanceAdapter2 = this.adapter;
        if (appearanceAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            appearanceAdapter = appearanceAdapter2;
        }
        recyclerView.setAdapter(appearanceAdapter);
    }

    private static final void initViews$lambda$0(AppearanceActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
