package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSliderView;
import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.customviews.CustomScrollView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds typed references to the views of one inflated layout, so callers skip repeated
 * findViewById calls. Every field is final and assigned once. The binding does not follow later
 * changes to the view tree, so a child removed or replaced after binding is still the one
 * referenced here.
 */
public final class SettingsPanelBinding implements ViewBinding {
    /**
     * Private, unlike the child fields. getRoot is its only accessor.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Which view each field holds is fixed by argument position in bind, not by the lookup names
     * used there.
     */
    public final AppCompatTextView titleText;
    public final FrameLayout frameContainer;
    public final CardView cardTop;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final MaterialCardView materialCardFirst;
    public final ConstraintLayout layoutFirst;
    public final MaterialCardView materialCardSecond;
    public final ConstraintLayout layoutSecond;
    public final CardView cardFourth;
    public final ConstraintLayout layoutThird;
    public final View dividerFirst;
    public final CardView cardFifth;
    public final CardView cardSixth;
    public final ImageView imageBadge;
    public final View dividerSecond;
    public final View dividerThird;
    public final View dividerFourth;
    public final View dividerFifth;
    public final View dividerSixth;
    public final LinearLayout linearFirst;
    public final LinearLayout linearSecond;
    public final RelativeLayout relativeFirst;
    public final RelativeLayout relativeSecond;
    public final RelativeLayout relativeThird;
    /**
     * Filled from the lookup of 2131362958. It is the only slider, so code that drives a value
     * control reaches it through this field.
     */
    public final OsSliderView sliderView;
    /**
     * Filled from the lookup of 2131363017. The cast in bind requires a CustomScrollView, not just
     * any scrolling container.
     */
    public final CustomScrollView scrollView;
    public final OsSwitchView switchFirst;
    public final OsSwitchView switchSecond;
    public final OsSwitchView switchThird;
    public final OsSwitchView switchFourth;
    public final OsSwitchView switchFifth;
    public final AppCompatTextView labelFirst;
    public final AppCompatTextView labelSecond;
    public final AppCompatTextView labelThird;
    public final AppCompatTextView labelFourth;
    public final AppCompatTextView labelFifth;
    public final AppCompatTextView labelSixth;
    public final AppCompatTextView labelSeventh;
    public final AppCompatTextView labelEighth;
    /**
     * The last lookup in bind. It is checked only after every other view has been found, so if it
     * alone is absent it is the one reported.
     */
    public final TextViewCustomFont fontText;
    /**
     * Private, so instances come only from bind, which passes a looked-up non-null view for every
     * parameter. The parameter order must stay in step with the argument list at the end of bind.
     * The compiler catches a type mismatch there but not a swap between two same-typed parameters.
     */
    private SettingsPanelBinding(ConstraintLayout rootLayout, AppCompatTextView titleText, FrameLayout frameContainer, CardView cardTop, ImageView iconLeft, ImageView iconRight, CardView cardSecond, CardView cardThird, MaterialCardView materialCardFirst, ConstraintLayout layoutFirst, MaterialCardView materialCardSecond, ConstraintLayout layoutSecond, CardView cardFourth, ConstraintLayout layoutThird, View dividerFirst, CardView cardFifth, CardView cardSixth, ImageView imageBadge, View dividerSecond, View dividerThird, View dividerFourth, View dividerFifth, View dividerSixth, LinearLayout linearFirst, LinearLayout linearSecond, RelativeLayout relativeFirst, RelativeLayout relativeSecond, RelativeLayout relativeThird, OsSliderView sliderView, CustomScrollView scrollView, OsSwitchView switchFirst, OsSwitchView switchSecond, OsSwitchView switchThird, OsSwitchView switchFourth, OsSwitchView switchFifth, AppCompatTextView labelFirst, AppCompatTextView labelSecond, AppCompatTextView labelThird, AppCompatTextView labelFourth, AppCompatTextView labelFifth, AppCompatTextView labelSixth, AppCompatTextView labelSeventh, AppCompatTextView labelEighth, TextViewCustomFont fontText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.cardTop = cardTop;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.materialCardFirst = materialCardFirst;
        this.layoutFirst = layoutFirst;
        this.materialCardSecond = materialCardSecond;
        this.layoutSecond = layoutSecond;
        this.cardFourth = cardFourth;
        this.layoutThird = layoutThird;
        this.dividerFirst = dividerFirst;
        this.cardFifth = cardFifth;
        this.cardSixth = cardSixth;
        this.imageBadge = imageBadge;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.dividerFifth = dividerFifth;
        this.dividerSixth = dividerSixth;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.relativeFirst = relativeFirst;
        this.relativeSecond = relativeSecond;
        this.relativeThird = relativeThird;
        this.sliderView = sliderView;
        this.scrollView = scrollView;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.switchFourth = switchFourth;
        this.switchFifth = switchFifth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
        this.labelEighth = labelEighth;
        this.fontText = fontText;
    }
    /**
     * Part of the ViewBinding contract. Callers that hold only the interface still get the root
     * view, typed as View.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in
        // bind.
        return rootLayout;
    }
    public static SettingsPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent no LayoutParams are generated for the root, so layout_width,
        // layout_height and margins declared on the root element are not applied by inflation. The
        // caller supplies params when it adds the view somewhere.
        return inflateWithParent(inflater, null, false);
    }
    /**
     * EightInflateView is the parent used for LayoutParams and, optionally, as the container.
     * scrollTenthInflateView decides whether the new view is added to it.
     */
    public static SettingsPanelBinding inflateWithParent(LayoutInflater inflater, ViewGroup EightInflateView, boolean scrollTenthInflateView) {
        // The layout is always inflated with attachToRoot false, even when the caller asks for
        // attachment. A non-null parent then supplies LayoutParams for the root's layout_*
        // attributes, but the inflater does not add the view. This keeps the returned view the
        // layout's own root rather than the parent, which is what bind expects. Attachment is done
        // explicitly below.
        View inflate = inflater.inflate(2131558431, EightInflateView, false);
        // When the flag is true the parent must be non-null, since addView is called on it with no
        // check. The view is added before bind runs, so if bind throws, the inflated view stays
        // attached to the parent.
        if (scrollTenthInflateView) {
            EightInflateView.addView(inflate);
        }
        return bind(inflate);
    }
    /**
     * Binds an already inflated tree. The view passed in must be the layout's root
     * ConstraintLayout and must contain every required child ID. Any absent child ends in the
     * exception at the bottom, never in a null field. Each call creates a new binding. Nothing is
     * cached on the view, so binding the same tree twice gives two instances holding the same
     * views.
     */
    public static SettingsPanelBinding bind(View view) {
        // The id variable is set to each ID just before its lookup, so a null result falls through
        // the chain with id still naming the view that failed. Only the first absent view in this
        // order is reported. If several are absent, the later ones are never looked up and never
        // named.
        int id = 2131361853;
        // findChildViewById searches the descendants of view, not view itself, so the root's own
        // ID never satisfies a lookup. The result type is taken from the declared type of the
        // local. A view that has this ID but is not an AppCompatTextView causes a
        // ClassCastException at this assignment, not the missing-view exception below.
        AppCompatTextView ringtoneIconTextView = ViewBindings.findChildViewById(view, 2131361853);
        if (ringtoneIconTextView != null) {
            id = 2131361883;
            FrameLayout centerLayoutFrameLayout = ViewBindings.findChildViewById(view, 2131361883);
            if (centerLayoutFrameLayout != null) {
                id = 2131362007;
                CardView cvFormsCardView = ViewBindings.findChildViewById(view, 2131362007);
                if (cvFormsCardView != null) {
                    id = 2131362010;
                    ImageView cvFormsImageImageView = ViewBindings.findChildViewById(view, 2131362010);
                    if (cvFormsImageImageView != null) {
                        id = 2131362011;
                        ImageView cvImageImageView = ViewBindings.findChildViewById(view, 2131362011);
                        if (cvImageImageView != null) {
                            id = 2131362083;
                            CardView cvInfoCardView = ViewBindings.findChildViewById(view, 2131362083);
                            if (cvInfoCardView != null) {
                                id = 2131362087;
                                CardView cvVolumeCardView = ViewBindings.findChildViewById(view, 2131362087);
                                if (cvVolumeCardView != null) {
                                    id = 2131362088;
                                    MaterialCardView cvWaterMaterialCardView = ViewBindings.findChildViewById(view, 2131362088);
                                    if (cvWaterMaterialCardView != null) {
                                        id = 2131362089;
                                        ConstraintLayout cvWaterReminderConstraintLayout = ViewBindings.findChildViewById(view, 2131362089);
                                        if (cvWaterReminderConstraintLayout != null) {
                                            id = 2131362092;
                                            MaterialCardView layoutCountEyeDropMaterialCardView = ViewBindings.findChildViewById(view, 2131362092);
                                            if (layoutCountEyeDropMaterialCardView != null) {
                                                id = 2131362093;
                                                ConstraintLayout layoutEyeDropReminderConstraintLayout = ViewBindings.findChildViewById(view, 2131362093);
                                                if (layoutEyeDropReminderConstraintLayout != null) {
                                                    id = 2131362094;
                                                    CardView layoutEyeProtectionCardView = ViewBindings.findChildViewById(view, 2131362094);
                                                    if (layoutEyeProtectionCardView != null) {
                                                        id = 2131362118;
                                                        ConstraintLayout layoutFoodReminderConstraintLayout = ViewBindings.findChildViewById(view, 2131362118);
                                                        if (layoutFoodReminderConstraintLayout != null) {
                                                            id = 2131362225;
                                                            View line1View = ViewBindings.findChildViewById(view, 2131362225);
                                                            if (line1View != null) {
                                                                id = 2131362269;
                                                                CardView line10CardView = ViewBindings.findChildViewById(view, 2131362269);
                                                                if (line10CardView != null) {
                                                                    id = 2131362274;
                                                                    CardView line12CardView = ViewBindings.findChildViewById(view, 2131362274);
                                                                    if (line12CardView != null) {
                                                                        id = 2131362367;
                                                                        ImageView imageImageView = ViewBindings.findChildViewById(view, 2131362367);
                                                                        if (imageImageView != null) {
                                                                            id = 2131362485;
                                                                            View line3View = ViewBindings.findChildViewById(view, 2131362485);
                                                                            if (line3View != null) {
                                                                                id = 2131362487;
                                                                                View line5View = ViewBindings.findChildViewById(view, 2131362487);
                                                                                if (line5View != null) {
                                                                                    id = 2131362488;
                                                                                    View line6View = ViewBindings.findChildViewById(view, 2131362488);
                                                                                    if (line6View != null) {
                                                                                        id = 2131362491;
                                                                                        View line7View = ViewBindings.findChildViewById(view, 2131362491);
                                                                                        if (line7View != null) {
                                                                                            id = 2131362492;
                                                                                            View line8View = ViewBindings.findChildViewById(view, 2131362492);
                                                                                            if (line8View != null) {
                                                                                                id = 2131362505;
                                                                                                LinearLayout llBatteryLayoutLinearLayout = ViewBindings.findChildViewById(view, 2131362505);
                                                                                                if (llBatteryLayoutLinearLayout != null) {
                                                                                                    id = 2131362510;
                                                                                                    LinearLayout llTimeLayoutLinearLayout = ViewBindings.findChildViewById(view, 2131362510);
                                                                                                    if (llTimeLayoutLinearLayout != null) {
                                                                                                        id = 2131362903;
                                                                                                        RelativeLayout rlBatteryAlertLayoutRelativeLayout = ViewBindings.findChildViewById(view, 2131362903);
                                                                                                        if (rlBatteryAlertLayoutRelativeLayout != null) {
                                                                                                            id = 2131362904;
                                                                                                            RelativeLayout rlSilentTimeLayoutRelativeLayout = ViewBindings.findChildViewById(view, 2131362904);
                                                                                                            if (rlSilentTimeLayoutRelativeLayout != null) {
                                                                                                                id = 2131362915;
                                                                                                                RelativeLayout rlWeatherLayoutRelativeLayout = ViewBindings.findChildViewById(view, 2131362915);
                                                                                                                if (rlWeatherLayoutRelativeLayout != null) {
                                                                                                                    id = 2131362958;
                                                                                                                    OsSliderView seekbarWaterOsSliderView = ViewBindings.findChildViewById(view, 2131362958);
                                                                                                                    if (seekbarWaterOsSliderView != null) {
                                                                                                                        id = 2131363017;
                                                                                                                        CustomScrollView topScrollerCustomScrollView = ViewBindings.findChildViewById(view, 2131363017);
                                                                                                                        if (topScrollerCustomScrollView != null) {
                                                                                                                            id = 2131363042;
                                                                                                                            OsSwitchView tv12HoursOsSwitchView = ViewBindings.findChildViewById(view, 2131363042);
                                                                                                                            if (tv12HoursOsSwitchView != null) {
                                                                                                                                id = 2131363044;
                                                                                                                                OsSwitchView tvCountEyeDropOsSwitchView = ViewBindings.findChildViewById(view, 2131363044);
                                                                                                                                if (tvCountEyeDropOsSwitchView != null) {
                                                                                                                                    id = 2131363046;
                                                                                                                                    OsSwitchView tvFoodReminderOsSwitchView = ViewBindings.findChildViewById(view, 2131363046);
                                                                                                                                    if (tvFoodReminderOsSwitchView != null) {
                                                                                                                                        // This ID is checked after 2131363046 even though it
                                                                                                                                        // is numerically lower. All lookups follow the
                                                                                                                                        // constructor's parameter order, and this view fills
                                                                                                                                        // switchFourth. Lookup order only decides which ID
                                                                                                                                        // is reported when several views are absent. It has
                                                                                                                                        // no other effect.
                                                                                                                                        id = 2131363045;
                                                                                                                                        OsSwitchView tvSubtitleTemperatureOsSwitchView = ViewBindings.findChildViewById(view, 2131363045);
                                                                                                                                        if (tvSubtitleTemperatureOsSwitchView != null) {
                                                                                                                                            id = 2131363047;
                                                                                                                                            OsSwitchView tvSubtitleTemperature1OsSwitchView = ViewBindings.findChildViewById(view, 2131363047);
                                                                                                                                            if (tvSubtitleTemperature1OsSwitchView != null) {
                                                                                                                                                id = 2131363088;
                                                                                                                                                AppCompatTextView tvSubtitleTimeTextView = ViewBindings.findChildViewById(view, 2131363088);
                                                                                                                                                if (tvSubtitleTimeTextView != null) {
                                                                                                                                                    id = 2131363089;
                                                                                                                                                    AppCompatTextView tvSubtitleWaterTextView = ViewBindings.findChildViewById(view, 2131363089);
                                                                                                                                                    if (tvSubtitleWaterTextView != null) {
                                                                                                                                                        id = 2131363097;
                                                                                                                                                        AppCompatTextView tvTitleBatteryTextView = ViewBindings.findChildViewById(view, 2131363097);
                                                                                                                                                        if (tvTitleBatteryTextView != null) {
                                                                                                                                                            id = 2131363098;
                                                                                                                                                            AppCompatTextView tvTitleSilentTimeTextView = ViewBindings.findChildViewById(view, 2131363098);
                                                                                                                                                            if (tvTitleSilentTimeTextView != null) {
                                                                                                                                                                id = 2131363099;
                                                                                                                                                                AppCompatTextView tvTitleVolumeTextView = ViewBindings.findChildViewById(view, 2131363099);
                                                                                                                                                                if (tvTitleVolumeTextView != null) {
                                                                                                                                                                    id = 2131363100;
                                                                                                                                                                    AppCompatTextView tvTitleWeatherTextView = ViewBindings.findChildViewById(view, 2131363100);
                                                                                                                                                                    if (tvTitleWeatherTextView != null) {
                                                                                                                                                                        id = 2131363107;
                                                                                                                                                                        AppCompatTextView txtTitleWaterTextView = ViewBindings.findChildViewById(view, 2131363107);
                                                                                                                                                                        if (txtTitleWaterTextView != null) {
                                                                                                                                                                            id = 2131363108;
                                                                                                                                                                            AppCompatTextView labelEighthTextView = ViewBindings.findChildViewById(view, 2131363108);
                                                                                                                                                                            if (labelEighthTextView != null) {
                                                                                                                                                                                id = 2131363170;
                                                                                                                                                                                TextViewCustomFont fontTextTextViewCustomFont = ViewBindings.findChildViewById(view, 2131363170);
                                                                                                                                                                                if (fontTextTextViewCustomFont != null) {
                                                                                                                                                                                    // Arguments are matched to constructor parameters
                                                                                                                                                                                    // purely by position, not by name, and the local
                                                                                                                                                                                    // names here differ from the field names. For
                                                                                                                                                                                    // example, ringtoneIconTextView becomes titleText
                                                                                                                                                                                    // and line10CardView becomes cardFifth. Many
                                                                                                                                                                                    // parameters share a type, so swapping two
                                                                                                                                                                                    // same-typed arguments still compiles and wires the
                                                                                                                                                                                    // wrong view to a field. The cast requires the bound
                                                                                                                                                                                    // view itself to be a ConstraintLayout. Otherwise a
                                                                                                                                                                                    // ClassCastException is thrown here, after every
                                                                                                                                                                                    // lookup has already succeeded.
                                                                                                                                                                                    return new SettingsPanelBinding((ConstraintLayout) view, ringtoneIconTextView, centerLayoutFrameLayout, cvFormsCardView, cvFormsImageImageView, cvImageImageView, cvInfoCardView, cvVolumeCardView, cvWaterMaterialCardView, cvWaterReminderConstraintLayout, layoutCountEyeDropMaterialCardView, layoutEyeDropReminderConstraintLayout, layoutEyeProtectionCardView, layoutFoodReminderConstraintLayout, line1View, line10CardView, line12CardView, imageImageView, line3View, line5View, line6View, line7View, line8View, llBatteryLayoutLinearLayout, llTimeLayoutLinearLayout, rlBatteryAlertLayoutRelativeLayout, rlSilentTimeLayoutRelativeLayout, rlWeatherLayoutRelativeLayout, seekbarWaterOsSliderView, topScrollerCustomScrollView, tv12HoursOsSwitchView, tvCountEyeDropOsSwitchView, tvFoodReminderOsSwitchView, tvSubtitleTemperatureOsSwitchView, tvSubtitleTemperature1OsSwitchView, tvSubtitleTimeTextView, tvSubtitleWaterTextView, tvTitleBatteryTextView, tvTitleSilentTimeTextView, tvTitleVolumeTextView, tvTitleWeatherTextView, txtTitleWaterTextView, labelEighthTextView, fontTextTextViewCustomFont);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id holding that lookup's ID.
        // getResourceName turns the numeric ID into a "package:type/entry" string using the bound
        // view's Resources, so the message names the view instead of showing a bare number.
        String missingId = view.getResources().getResourceName(id);
        // Callers see this NullPointerException for any absent required view. A partly filled
        // binding is never returned, so every field of a returned instance is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
