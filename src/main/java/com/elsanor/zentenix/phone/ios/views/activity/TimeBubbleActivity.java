/*
 * Lets the user pick one of six fixed durations in milliseconds, shows a check icon beside the
 * current one and returns the choice to the calling activity. onCreate inflates the
 * ThemeGridBinding, wires the click handlers and then loads the saved duration from the int
 * preference timer_bubble_dynamic, defaulting to 3000 ms. Each duration click sets selectedTimeMs,
 * then updateSelection refreshes the icons and stores the preference. After that, returnResult
 * puts the value under extra_selected_time with RESULT_OK and finishes. The close card and the
 * back key return the current value without changing it.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import app.ui.binding2.ThemeGridBinding;

import app.ads2.BaseAdsActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TimeBubbleActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        return "time_bubble_scr";
    }


    public static final TimeBubbleCompanion Companion = new TimeBubbleCompanion(null);
    private ThemeGridBinding binding;
    /**
     * Selected duration in milliseconds; 3000 until loadSavedTime replaces it with the stored
     * value.
     */
    private int selectedTimeMs = 3000;

    public static final class TimeBubbleCompanion {
        private TimeBubbleCompanion() {
        }

        public TimeBubbleCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void loadSavedTime() {
        // Reading the preference and then calling updateSelection writes the same value straight
        // back, so when no preference exists yet, 3000 gets stored the first time the screen
        // opens.
        this.selectedTimeMs = AppsUtils.getIntPref(this, "timer_bubble_dynamic", 3000);
        updateSelection();
    }

    /**
     * Reports the current duration to the caller with result code -1, which is Activity.RESULT_OK,
     * and closes the screen. Both the duration clicks and the close and back actions end here, so
     * the caller gets a value even when the user leaves without picking.
     */
    private final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_selected_time", this.selectedTimeMs);
        setResult(-1, intent);
        finish();
    }

    /**
     * The view names do not follow duration order: layoutSeventh is 3 s, layoutSixth 10 s,
     * layoutEighth 30 s, layoutFirst 1 min, layoutThird 5 min and layoutSecond 10 min, while
     * cardSecond closes. Requires binding to be set, so it must run after onCreate inflates the
     * layout.
     */
    private final void bindClickListeners() {
        ThemeGridBinding binding = this.binding;
        // Kotlin lateinit guard: throws if onCreate has not yet assigned binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.cardSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onCloseClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutSeventh.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onThreeSecondsClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutSixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onTenSecondsClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutEighth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onThirtySecondsClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onOneMinuteClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onFiveMinutesClick(TimeBubbleActivity.this, view);
            }
        });
        binding.layoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeBubbleActivity.onTenMinutesClick(TimeBubbleActivity.this, view);
            }
        });
    }

    /**
     * Closing keeps the current selection and does not write the preference.
     */
    private static final void onCloseClick(TimeBubbleActivity activity, View view) {
        activity.returnResult();
    }

    /**
     * Each duration handler follows the same order: set the value, let updateSelection show its
     * icon and persist it, then return it. Persisting before returnResult means the choice is
     * saved even though the activity finishes right after.
     */
    private static final void onThreeSecondsClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 3000;
        activity.updateSelection();
        activity.returnResult();
    }

    private static final void onTenSecondsClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 10000;
        activity.updateSelection();
        activity.returnResult();
    }

    private static final void onThirtySecondsClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 30000;
        activity.updateSelection();
        activity.returnResult();
    }

    private static final void onOneMinuteClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 60000;
        activity.updateSelection();
        activity.returnResult();
    }

    private static final void onFiveMinutesClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 300000;
        activity.updateSelection();
        activity.returnResult();
    }

    private static final void onTenMinutesClick(TimeBubbleActivity activity, View view) {
        activity.selectedTimeMs = 600000;
        activity.updateSelection();
        activity.returnResult();
    }

    // Shows the check icon of the selected duration and stores the selection
    private final void updateSelection() {
        ThemeGridBinding themeGridBinding = this.binding;
        if (themeGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            themeGridBinding = null;
        }
        // All six icons are hidden first, so at most one is visible afterwards.
        themeGridBinding.iconFifth.setVisibility(View.GONE);
        themeGridBinding.iconSecond.setVisibility(View.GONE);
        themeGridBinding.iconFourth.setVisibility(View.GONE);
        themeGridBinding.iconThird.setVisibility(View.GONE);
        themeGridBinding.iconSixth.setVisibility(View.GONE);
        themeGridBinding.iconFirst.setVisibility(View.GONE);
        // Icon mapping, also not in name order: 3000 → iconFifth, 10000 → iconSecond, 30000 →
        // iconFourth, 60000 → iconThird, 300000 → iconSixth, 600000 → iconFirst. Any other value
        // leaves every icon hidden but is still saved below.
        int i = this.selectedTimeMs;
        if (i != 3000) {
            if (i != 10000) {
                if (i != 30000) {
                    if (i != 60000) {
                        if (i != 300000) {
                            if (i == 600000) {
                                themeGridBinding.iconFirst.setVisibility(View.VISIBLE);
                            }
                        } else {
                            themeGridBinding.iconSixth.setVisibility(View.VISIBLE);
                        }
                    } else {
                        themeGridBinding.iconThird.setVisibility(View.VISIBLE);
                    }
                } else {
                    themeGridBinding.iconFourth.setVisibility(View.VISIBLE);
                }
            } else {
                themeGridBinding.iconSecond.setVisibility(View.VISIBLE);
            }
        } else {
            themeGridBinding.iconFifth.setVisibility(View.VISIBLE);
        }
        // Runs on every refresh, including the initial load, so the preference matches
        // selectedTimeMs after each call.
        AppsUtils.putIntPref(this, "timer_bubble_dynamic", this.selectedTimeMs);
    }

    /**
     * returnResult sets RESULT_OK with the current duration and finishes before the default back
     * handling runs, so the caller receives a value rather than a plain cancel.
     */
    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    /**
     * binding must be assigned before bindClickListeners and loadSavedTime, because both
     * dereference it and would otherwise throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeGridBinding inflated = ThemeGridBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        bindClickListeners();
        loadSavedTime();
    }
}
