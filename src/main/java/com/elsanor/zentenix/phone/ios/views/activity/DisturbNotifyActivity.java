/*
 * Shows a five-option picker screen, marks the current choice with one visible icon, and returns
 * the chosen option number (1 to 5) to the caller as the activity result code. onCreate inflates
 * the binding, reads the starting choice from the "selected_time" intent extra, shows that
 * choice's icon and wires one click listener per option container. Each option handler stores its
 * number in selectedTime, updates the icons, sets the result and finishes. Tapping the card or
 * pressing back returns the stored value unchanged. Every view access goes through the binding
 * field, so onCreate must assign it before any helper runs.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import app.ads2.BaseAdsActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.ui.binding2.ColorPickerItemBinding;

public final class DisturbNotifyActivity extends BaseAdsActivity {
    /**
     * Gives the base activity a fixed screen key for this picker.
     */
    @Override
    public String getScreenName() {
        return "disturb_notify_scr";
    }

    /**
     * Single shared instance of a holder class with no fields or methods.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned once in onCreate. Every read checks for null and throws Kotlin's
     * uninitialized-property exception, so calling a helper before onCreate fails loudly.
     */
    private ColorPickerItemBinding binding;
    /**
     * Current option number. It starts at 1, is replaced from the intent extra and then by clicks,
     * and is passed directly as the result code.
     */
    private int selectedTime = 1;

    /**
     * Runs on a card click. It returns selectedTime without changing it; for example, a screen
     * opened with extra 3 and closed by tapping the card yields result code 3.
     */
    private static final void finishWithResult(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    /**
     * Uses INVISIBLE rather than GONE, so each icon keeps its layout space and the rows do not
     * shift when one icon is shown.
     */
    private final void hideAllIndicators() {
        ColorPickerItemBinding colorPickerItemBinding = binding;
        // The throw call always throws, so the null assignment after it never runs. The same guard
        // repeats before each use of binding.
        if (colorPickerItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding = null;
        }
        colorPickerItemBinding.icon1.setVisibility(View.INVISIBLE);

        ColorPickerItemBinding colorPickerItemBinding2 = binding;
        if (colorPickerItemBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding2 = null;
        }
        colorPickerItemBinding2.icon3.setVisibility(View.INVISIBLE);
        ColorPickerItemBinding colorPickerItemBinding3 = binding;
        if (colorPickerItemBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding3 = null;
        }
        colorPickerItemBinding3.icon4.setVisibility(View.INVISIBLE);
        ColorPickerItemBinding colorPickerItemBinding4 = binding;
        if (colorPickerItemBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding4 = null;
        }
        colorPickerItemBinding4.icon5.setVisibility(View.INVISIBLE);

        ColorPickerItemBinding colorPickerItemBinding5 = binding;
        if (colorPickerItemBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding5 = null;
        }
        colorPickerItemBinding5.icon2.setVisibility(View.INVISIBLE);
    }

    /**
     * Container numbers differ from option numbers: container1 gives option 1, container4 gives 2,
     * container2 gives 3, container5 gives 4 and container3 gives 5. The listeners only forward to
     * the static handlers below.
     */
    private final void setupClickListeners() {
        ColorPickerItemBinding colorPickerItemBinding = binding;
        // Stays null unless the final guard's else branch copies binding into it; the if branch
        // throws instead.
        ColorPickerItemBinding colorPickerItemBinding2 = null;
        if (colorPickerItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding = null;
        }
        // Final local captured by the anonymous listeners, so each handler receives this activity.
        final DisturbNotifyActivity disturbNotifyActivity = this;
        colorPickerItemBinding.container1.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.onOptionOneClicked(disturbNotifyActivity, view);
            }
        });
        ColorPickerItemBinding colorPickerItemBinding3 = binding;
        if (colorPickerItemBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding3 = null;
        }
        colorPickerItemBinding3.container4.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.onOptionTwoClicked(disturbNotifyActivity, view);
            }
        });
        ColorPickerItemBinding colorPickerItemBinding4 = binding;
        if (colorPickerItemBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding4 = null;
        }
        colorPickerItemBinding4.container2.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.onOptionThreeClicked(disturbNotifyActivity, view);
            }
        });
        ColorPickerItemBinding colorPickerItemBinding5 = binding;
        if (colorPickerItemBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding5 = null;
        }
        colorPickerItemBinding5.container5.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.onOptionFourClicked(disturbNotifyActivity, view);
            }
        });
        ColorPickerItemBinding colorPickerItemBinding6 = binding;
        if (colorPickerItemBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            colorPickerItemBinding2 = colorPickerItemBinding6;
        }
        colorPickerItemBinding2.container3.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.onOptionFiveClicked(disturbNotifyActivity, view);
            }
        });
    }

    /**
     * Hides every icon first, so at most one is visible afterwards. The nested checks map 1 to
     * icon1, 2 to icon3, 3 to icon4, 4 to icon5 and 5 to icon2. Any other value, such as 0 or 6
     * from the intent, returns after hiding and leaves no icon shown.
     */
    private final void showIndicator(int i) {
        hideAllIndicators();
        // Assigned only in each branch's else path; when binding is null the throw prevents the
        // dereference.
        ColorPickerItemBinding colorPickerItemBinding = null;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        // Value 5 is the innermost case. Falling past it returns with all icons
                        // hidden.
                        if (i == 5) {
                            ColorPickerItemBinding colorPickerItemBinding2 = binding;
                            if (colorPickerItemBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            } else {
                                colorPickerItemBinding = colorPickerItemBinding2;
                            }
                            colorPickerItemBinding.icon2.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    ColorPickerItemBinding colorPickerItemBinding3 = binding;
                    if (colorPickerItemBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        colorPickerItemBinding = colorPickerItemBinding3;
                    }
                    colorPickerItemBinding.icon5.setVisibility(View.VISIBLE);
                    return;
                }
                ColorPickerItemBinding colorPickerItemBinding4 = binding;
                if (colorPickerItemBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    colorPickerItemBinding = colorPickerItemBinding4;
                }
                colorPickerItemBinding.icon4.setVisibility(View.VISIBLE);
                return;
            }
            ColorPickerItemBinding colorPickerItemBinding5 = binding;
            if (colorPickerItemBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                colorPickerItemBinding = colorPickerItemBinding5;
            }
            colorPickerItemBinding.icon3.setVisibility(View.VISIBLE);
            return;
        }
        ColorPickerItemBinding colorPickerItemBinding6 = binding;
        if (colorPickerItemBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            colorPickerItemBinding = colorPickerItemBinding6;
        }
        colorPickerItemBinding.icon1.setVisibility(View.VISIBLE);
    }

    /**
     * The five option handlers differ only in the number they store. Each one marks the icon, sets
     * the result code to the new value and finishes at once, so the icon change is visible only
     * until the activity closes.
     */
    private static final void onOptionFiveClicked(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.selectedTime = 5;
        disturbNotifyActivity.showIndicator(5);
        // Result is set before finish so the caller receives this option's number.
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    private static final void onOptionFourClicked(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.selectedTime = 4;
        disturbNotifyActivity.showIndicator(4);
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    private static final void onOptionOneClicked(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.selectedTime = 1;
        disturbNotifyActivity.showIndicator(1);
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    private static final void onOptionThreeClicked(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.selectedTime = 3;
        disturbNotifyActivity.showIndicator(3);
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    private static final void onOptionTwoClicked(DisturbNotifyActivity disturbNotifyActivity, View view) {
        disturbNotifyActivity.selectedTime = 2;
        disturbNotifyActivity.showIndicator(2);
        disturbNotifyActivity.setResult(disturbNotifyActivity.selectedTime);
        disturbNotifyActivity.finish();
    }

    /**
     * The result is set before calling super because the default back handling finishes the
     * activity, and a result must be in place before finishing to reach the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(this.selectedTime);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Base setup runs before inflation so the activity is ready for setContentView.
        super.onCreate(bundle);
        ColorPickerItemBinding inflate = ColorPickerItemBinding.inflate(getLayoutInflater());
        // Stored in the field before any helper runs, because every helper reads binding rather
        // than the local.
        this.binding = inflate;
        ColorPickerItemBinding colorPickerItemBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // Falls back to 1 when the extra is absent. Values outside 1 to 5 are kept as-is and later
        // returned unchanged by back or card.
        this.selectedTime = getIntent().getIntExtra("selected_time", 1);
        // Redundant with the hide step inside showIndicator, but harmless; the visible result is
        // one icon for a value from 1 to 5, or none.
        hideAllIndicators();
        showIndicator(this.selectedTime);
        // Listeners are attached after the initial indicator is shown, so no handler can run
        // before the starting state is drawn.
        setupClickListeners();
        ColorPickerItemBinding colorPickerItemBinding2 = this.binding;
        if (colorPickerItemBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorPickerItemBinding2 = null;
        }
        // Passes the inflated root view to the base class helper.
        applyInsets(colorPickerItemBinding2.getRoot());
        ColorPickerItemBinding colorPickerItemBinding3 = this.binding;
        if (colorPickerItemBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            colorPickerItemBinding = colorPickerItemBinding3;
        }
        final DisturbNotifyActivity disturbNotifyActivity = this;
        // The card acts as a confirm target that closes with the current selection.
        colorPickerItemBinding.card.setOnClickListener(new View.OnClickListener() { 
            @Override
            public final void onClick(View view) {
                DisturbNotifyActivity.finishWithResult(disturbNotifyActivity, view);
            }
        });
    }

    /**
     * Holds nothing. The public constructor ignores its marker argument and delegates to the
     * private one; the static field creates the only instance with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
