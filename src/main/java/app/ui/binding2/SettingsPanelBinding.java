/*
 * Builds a holder of direct references to the views of one inflated settings panel, so callers can
 * reach each control without searching by ID again. inflate and inflateWithParent inflate the
 * layout and pass the result to bind, and bind can also be called directly on a view that already
 * exists. bind looks up every expected child by ID in a fixed order and calls the private
 * constructor only when each lookup returns a view. If any lookup returns null, the ID last tried
 * is turned into its resource name and thrown in a NullPointerException, so no half-filled binding
 * is ever created.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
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
 * Instances cannot change once built. Every field is final and set once in the constructor, and
 * only bind creates instances, so every instance holds a non-null reference in every field. The
 * class is final and meets the ViewBinding contract through getRoot.
 */
public final class SettingsPanelBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, narrowed to ConstraintLayout by the cast made just before
     * construction. It is private and reached only through getRoot, and every other field was
     * found underneath it.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Filled from the lookup of R.id.title_text, which is the first lookup bind makes. A layout
     * without that view therefore reports this ID before any other.
     */
    public final AppCompatTextView titleText;
    /**
     * Filled from the local adFrame, which is the lookup of R.id.ad_frame. The field name and the
     * ID name differ, so search for the ID rather than the field name when tracing this view in
     * the layout.
     */
    public final FrameLayout frameContainer;
    /**
     * Filled from the lookup of R.id.main_card. A view of an unrelated class under that ID fails
     * with a ClassCastException in bind, not with the missing-view error.
     */
    public final CardView cardTop;
    /**
     * Filled from the lookup of R.id.icon_left. The field name matches the ID name.
     */
    public final ImageView iconLeft;
    /**
     * Filled from the lookup of R.id.icon_right, which comes right after the one for iconLeft.
     */
    public final ImageView iconRight;
    /**
     * Filled from R.id.card_second. For this field and for cardThird, cardFourth, cardFifth and
     * cardSixth, the field name mirrors the ID name.
     */
    public final CardView cardSecond;
    public final CardView cardThird;
    /**
     * Filled from R.id.material_card_first. It is declared as MaterialCardView, which is narrower
     * than the plain CardView fields, so a layout that puts a plain card under this ID fails in
     * bind.
     */
    public final MaterialCardView materialCardFirst;
    /**
     * Filled from R.id.layout_first. It has the same type as the root, layoutSecond and
     * layoutThird, so swapping any two of these in the constructor call would still compile.
     */
    public final ConstraintLayout layoutFirst;
    /**
     * Filled from R.id.material_card_second, the second of the two MaterialCardView fields.
     */
    public final MaterialCardView materialCardSecond;
    /**
     * Filled from R.id.layout_second, which is looked up right after materialCardSecond.
     */
    public final ConstraintLayout layoutSecond;
    /**
     * Filled from R.id.card_fourth.
     */
    public final CardView cardFourth;
    /**
     * Filled from R.id.layout_third, which is looked up after cardFourth and before the first
     * divider.
     */
    public final ConstraintLayout layoutThird;
    /**
     * Filled from R.id.divider. Unlike the five later divider IDs, this ID has no ordinal word in
     * it.
     */
    public final View dividerFirst;
    /**
     * Filled from R.id.card_fifth.
     */
    public final CardView cardFifth;
    /**
     * Filled from R.id.card_sixth, the last of the CardView lookups.
     */
    public final CardView cardSixth;
    /**
     * Filled from R.id.image_badge. It is the third ImageView field, after iconLeft and iconRight.
     */
    public final ImageView imageBadge;
    /**
     * Filled from R.id.divider_second. This field and the four divider fields after it are typed
     * only as View, so bind accepts any view class under these IDs without a cast failure.
     */
    public final View dividerSecond;
    public final View dividerThird;
    public final View dividerFourth;
    public final View dividerFifth;
    public final View dividerSixth;
    /**
     * Filled from R.id.settings_panel_linear_first. The ID has a settings_panel_ prefix that the
     * field name drops, and the same holds for linearSecond and the three relative fields.
     */
    public final LinearLayout linearFirst;
    /**
     * Filled from R.id.settings_panel_linear_second.
     */
    public final LinearLayout linearSecond;
    /**
     * Filled from R.id.settings_panel_relative_first.
     */
    public final RelativeLayout relativeFirst;
    /**
     * Filled from R.id.settings_panel_relative_second.
     */
    public final RelativeLayout relativeSecond;
    /**
     * Filled from R.id.settings_panel_relative_third, the last lookup before the slider.
     */
    public final RelativeLayout relativeThird;
    /**
     * Filled from the lookup of R.id.slider_view. It is the only slider, so code that drives a value
     * control reaches it through this field.
     */
    public final OsSliderView sliderView;
    /**
     * Filled from the lookup of R.id.settings_panel_scroll_view. The cast in bind requires a CustomScrollView, not just
     * any scrolling container.
     */
    public final CustomScrollView scrollView;
    /**
     * Filled from R.id.switch_background_color, the first of five OsSwitchView lookups. The field
     * name only records position, so the ID is the way to tell which switch this is.
     */
    public final OsSwitchView switchFirst;
    /**
     * Filled from R.id.switch_border_color.
     */
    public final OsSwitchView switchSecond;
    /**
     * Filled from R.id.switch_bubble_to_left.
     */
    public final OsSwitchView switchThird;
    /**
     * Filled from R.id.switch_bubble_dynamic.
     */
    public final OsSwitchView switchFourth;
    /**
     * Filled from R.id.switch_show_notification_dynamic, the last switch lookup before the labels.
     */
    public final OsSwitchView switchFifth;
    /**
     * Filled from R.id.settings_panel_label_first. Only this label and labelSecond carry the
     * settings_panel_ prefix in their IDs.
     */
    public final AppCompatTextView labelFirst;
    /**
     * Filled from R.id.settings_panel_label_second.
     */
    public final AppCompatTextView labelSecond;
    /**
     * Filled from R.id.label_third. From this field through labelEighth, the ID name matches the
     * field name.
     */
    public final AppCompatTextView labelThird;
    public final AppCompatTextView labelFourth;
    public final AppCompatTextView labelFifth;
    public final AppCompatTextView labelSixth;
    public final AppCompatTextView labelSeventh;
    public final AppCompatTextView labelEighth;
    /**
     * Filled from R.id.font_text, the last lookup in bind. Its ID is reported only when every
     * earlier view was found.
     */
    public final TextViewCustomFont fontText;
    /**
     * Takes one argument per field, in declaration order, and stores each one without checks.
     * Because it is private, only bind reaches it, and bind passes only non-null values. Adding a
     * field means adding a parameter here, an assignment below, and a lookup plus an argument at
     * the same position in bind.
     */
    private SettingsPanelBinding(ConstraintLayout rootLayout, AppCompatTextView titleText, FrameLayout frameContainer, CardView cardTop, ImageView iconLeft, ImageView iconRight, CardView cardSecond, CardView cardThird, MaterialCardView materialCardFirst, ConstraintLayout layoutFirst, MaterialCardView materialCardSecond, ConstraintLayout layoutSecond, CardView cardFourth, ConstraintLayout layoutThird, View dividerFirst, CardView cardFifth, CardView cardSixth, ImageView imageBadge, View dividerSecond, View dividerThird, View dividerFourth, View dividerFifth, View dividerSixth, LinearLayout linearFirst, LinearLayout linearSecond, RelativeLayout relativeFirst, RelativeLayout relativeSecond, RelativeLayout relativeThird, OsSliderView sliderView, CustomScrollView scrollView, OsSwitchView switchFirst, OsSwitchView switchSecond, OsSwitchView switchThird, OsSwitchView switchFourth, OsSwitchView switchFifth, AppCompatTextView labelFirst, AppCompatTextView labelSecond, AppCompatTextView labelThird, AppCompatTextView labelFourth, AppCompatTextView labelFifth, AppCompatTextView labelSixth, AppCompatTextView labelSeventh, AppCompatTextView labelEighth, TextViewCustomFont fontText
    ) {
        // These are plain reference stores with no copying. The binding and the view tree
        // therefore share the same view objects, and any change made through a field shows in the
        // displayed panel.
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
     * Narrows the return type from the View declared by ViewBinding to ConstraintLayout. This is
     * sound because bind casts the root to that class before construction.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object on every call: the view given to bind, not the result of a new
        // lookup.
        return rootLayout;
    }
    /**
     * Passes no parent and no attach. LayoutInflater therefore builds no LayoutParams for the
     * inflated root, and the caller has to supply them when adding the view to a container.
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced on this
        // path.
        return inflateWithParent(inflater, null, false);
    }
    /**
     * parent is the parent used for LayoutParams and, optionally, as the container.
     * attachToParent decides whether the new view is added to it.
     */
    public static SettingsPanelBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed at false, and attachment is done by hand below. Passing
        // parent still lets LayoutInflater build LayoutParams for the root. Inflating with true
        // would return parent instead of the inflated root, and bind must receive that root.
        View inflate = inflater.inflate(R.layout.settings_panel, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. When it is false, parent may be null, as inflate relies on.
        if (attachToParent) {
            // The view is attached before bind runs. If bind then throws because a view is absent,
            // the inflated tree stays inside parent.
            parent.addView(inflate);
        }
        // Binds the inflated root, not parent, so every lookup stays scoped to this panel's own
        // views.
        return bind(inflate);
    }
    /**
     * Each lookup is nested inside the null check of the one before it, so control reaches the
     * constructor only when all 43 child views are found. The local id holds the ID currently
     * being tried. On a failed check every enclosing block ends, and control falls through to the
     * error lines with id still naming that lookup. The method therefore either returns a complete
     * binding or throws.
     */
    public static SettingsPanelBinding bind(View view) {
        // Set before the first lookup so that a null titleText reports R.id.title_text. This also
        // makes id definitely assigned when control reaches the error lines.
        int id = R.id.title_text;
        // findChildViewById searches below view and returns null when no view has the ID. The
        // result type is inferred from the variable, so a view of another class under this ID
        // raises a ClassCastException here rather than the NullPointerException at the end.
        AppCompatTextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
        if (titleText != null) {
            // Each id assignment comes before its lookup, so on a null result id already names the
            // absent view. For example, if every view through R.id.divider_fourth is found and
            // divider_fifth returns null, id holds R.id.divider_fifth when control leaves the
            // nesting, and that name goes into the exception message.
            id = R.id.ad_frame;
            // Stored as frameContainer, while this local keeps the ID's name.
            FrameLayout adFrame = ViewBindings.findChildViewById(view, R.id.ad_frame);
            if (adFrame != null) {
                id = R.id.main_card;
                CardView mainCard = ViewBindings.findChildViewById(view, R.id.main_card);
                if (mainCard != null) {
                    id = R.id.icon_left;
                    ImageView iconLeft = ViewBindings.findChildViewById(view, R.id.icon_left);
                    if (iconLeft != null) {
                        id = R.id.icon_right;
                        ImageView iconRight = ViewBindings.findChildViewById(view, R.id.icon_right);
                        if (iconRight != null) {
                            id = R.id.card_second;
                            CardView cardSecond = ViewBindings.findChildViewById(view, R.id.card_second);
                            if (cardSecond != null) {
                                id = R.id.card_third;
                                CardView cardThird = ViewBindings.findChildViewById(view, R.id.card_third);
                                if (cardThird != null) {
                                    id = R.id.material_card_first;
                                    MaterialCardView materialCardFirst = ViewBindings.findChildViewById(view, R.id.material_card_first);
                                    if (materialCardFirst != null) {
                                        id = R.id.layout_first;
                                        ConstraintLayout layoutFirst = ViewBindings.findChildViewById(view, R.id.layout_first);
                                        if (layoutFirst != null) {
                                            id = R.id.material_card_second;
                                            MaterialCardView materialCardSecond = ViewBindings.findChildViewById(view, R.id.material_card_second);
                                            if (materialCardSecond != null) {
                                                id = R.id.layout_second;
                                                ConstraintLayout layoutSecond = ViewBindings.findChildViewById(view, R.id.layout_second);
                                                if (layoutSecond != null) {
                                                    id = R.id.card_fourth;
                                                    CardView cardFourth = ViewBindings.findChildViewById(view, R.id.card_fourth);
                                                    if (cardFourth != null) {
                                                        id = R.id.layout_third;
                                                        ConstraintLayout layoutThird = ViewBindings.findChildViewById(view, R.id.layout_third);
                                                        if (layoutThird != null) {
                                                            id = R.id.divider;
                                                            View divider = ViewBindings.findChildViewById(view, R.id.divider);
                                                            if (divider != null) {
                                                                id = R.id.card_fifth;
                                                                CardView cardFifth = ViewBindings.findChildViewById(view, R.id.card_fifth);
                                                                if (cardFifth != null) {
                                                                    id = R.id.card_sixth;
                                                                    CardView cardSixth = ViewBindings.findChildViewById(view, R.id.card_sixth);
                                                                    if (cardSixth != null) {
                                                                        id = R.id.image_badge;
                                                                        ImageView imageBadge = ViewBindings.findChildViewById(view, R.id.image_badge);
                                                                        if (imageBadge != null) {
                                                                            id = R.id.divider_second;
                                                                            View dividerSecond = ViewBindings.findChildViewById(view, R.id.divider_second);
                                                                            if (dividerSecond != null) {
                                                                                id = R.id.divider_third;
                                                                                View dividerThird = ViewBindings.findChildViewById(view, R.id.divider_third);
                                                                                if (dividerThird != null) {
                                                                                    id = R.id.divider_fourth;
                                                                                    View dividerFourth = ViewBindings.findChildViewById(view, R.id.divider_fourth);
                                                                                    if (dividerFourth != null) {
                                                                                        id = R.id.divider_fifth;
                                                                                        View dividerFifth = ViewBindings.findChildViewById(view, R.id.divider_fifth);
                                                                                        if (dividerFifth != null) {
                                                                                            id = R.id.divider_sixth;
                                                                                            View dividerSixth = ViewBindings.findChildViewById(view, R.id.divider_sixth);
                                                                                            if (dividerSixth != null) {
                                                                                                id = R.id.settings_panel_linear_first;
                                                                                                // Stored in linearFirst. The locals in this stretch
                                                                                                // keep the settings_panel_ prefix of their IDs,
                                                                                                // while the fields drop it.
                                                                                                LinearLayout settingsPanelLinearFirst = ViewBindings.findChildViewById(view, R.id.settings_panel_linear_first);
                                                                                                if (settingsPanelLinearFirst != null) {
                                                                                                    id = R.id.settings_panel_linear_second;
                                                                                                    LinearLayout settingsPanelLinearSecond = ViewBindings.findChildViewById(view, R.id.settings_panel_linear_second);
                                                                                                    if (settingsPanelLinearSecond != null) {
                                                                                                        id = R.id.settings_panel_relative_first;
                                                                                                        RelativeLayout settingsPanelRelativeFirst = ViewBindings.findChildViewById(view, R.id.settings_panel_relative_first);
                                                                                                        if (settingsPanelRelativeFirst != null) {
                                                                                                            id = R.id.settings_panel_relative_second;
                                                                                                            RelativeLayout settingsPanelRelativeSecond = ViewBindings.findChildViewById(view, R.id.settings_panel_relative_second);
                                                                                                            if (settingsPanelRelativeSecond != null) {
                                                                                                                id = R.id.settings_panel_relative_third;
                                                                                                                RelativeLayout settingsPanelRelativeThird = ViewBindings.findChildViewById(view, R.id.settings_panel_relative_third);
                                                                                                                if (settingsPanelRelativeThird != null) {
                                                                                                                    id = R.id.slider_view;
                                                                                                                    // Goes into the sliderView position, straight after
                                                                                                                    // settingsPanelRelativeThird. The constructor has
                                                                                                                    // only one OsSliderView parameter, so an argument of
                                                                                                                    // another type placed here would not compile.
                                                                                                                    OsSliderView sliderView = ViewBindings.findChildViewById(view, R.id.slider_view);
                                                                                                                    if (sliderView != null) {
                                                                                                                        id = R.id.settings_panel_scroll_view;
                                                                                                                        // This local becomes the scrollView field. It is
                                                                                                                        // looked up after the slider and before any switch.
                                                                                                                        CustomScrollView settingsPanelScrollView = ViewBindings.findChildViewById(view, R.id.settings_panel_scroll_view);
                                                                                                                        if (settingsPanelScrollView != null) {
                                                                                                                            id = R.id.switch_background_color;
                                                                                                                            // Becomes switchFirst. All five switch locals share
                                                                                                                            // the OsSwitchView type, so only their order in the
                                                                                                                            // constructor call decides which of switchFirst to
                                                                                                                            // switchFifth each one fills.
                                                                                                                            OsSwitchView switchBackgroundColor = ViewBindings.findChildViewById(view, R.id.switch_background_color);
                                                                                                                            if (switchBackgroundColor != null) {
                                                                                                                                id = R.id.switch_border_color;
                                                                                                                                // Becomes switchSecond.
                                                                                                                                OsSwitchView switchBorderColor = ViewBindings.findChildViewById(view, R.id.switch_border_color);
                                                                                                                                if (switchBorderColor != null) {
                                                                                                                                    id = R.id.switch_bubble_to_left;
                                                                                                                                    // Becomes switchThird.
                                                                                                                                    OsSwitchView switchBubbleToLeft = ViewBindings.findChildViewById(view, R.id.switch_bubble_to_left);
                                                                                                                                    if (switchBubbleToLeft != null) {
                                                                                                                                        // This ID is checked after R.id.switch_bubble_to_left even though it
                                                                                                                                        // is numerically lower. All lookups follow the
                                                                                                                                        // constructor's parameter order, and this view fills
                                                                                                                                        // switchFourth. Lookup order only decides which ID
                                                                                                                                        // is reported when several views are absent. It has
                                                                                                                                        // no other effect.
                                                                                                                                        id = R.id.switch_bubble_dynamic;
                                                                                                                                        OsSwitchView switchBubbleDynamic = ViewBindings.findChildViewById(view, R.id.switch_bubble_dynamic);
                                                                                                                                        if (switchBubbleDynamic != null) {
                                                                                                                                            id = R.id.switch_show_notification_dynamic;
                                                                                                                                            // Becomes switchFifth, the last OsSwitchView
                                                                                                                                            // argument.
                                                                                                                                            OsSwitchView switchShowNotificationDynamic = ViewBindings.findChildViewById(view, R.id.switch_show_notification_dynamic);
                                                                                                                                            if (switchShowNotificationDynamic != null) {
                                                                                                                                                id = R.id.settings_panel_label_first;
                                                                                                                                                // Becomes labelFirst. Eight AppCompatTextView locals
                                                                                                                                                // start here, of the same type as titleText, so all
                                                                                                                                                // nine of these arguments depend only on their
                                                                                                                                                // positions.
                                                                                                                                                AppCompatTextView settingsPanelLabelFirst = ViewBindings.findChildViewById(view, R.id.settings_panel_label_first);
                                                                                                                                                if (settingsPanelLabelFirst != null) {
                                                                                                                                                    id = R.id.settings_panel_label_second;
                                                                                                                                                    // Becomes labelSecond, the last local that keeps the
                                                                                                                                                    // settings_panel_ prefix.
                                                                                                                                                    AppCompatTextView settingsPanelLabelSecond = ViewBindings.findChildViewById(view, R.id.settings_panel_label_second);
                                                                                                                                                    if (settingsPanelLabelSecond != null) {
                                                                                                                                                        id = R.id.label_third;
                                                                                                                                                        AppCompatTextView labelThird = ViewBindings.findChildViewById(view, R.id.label_third);
                                                                                                                                                        if (labelThird != null) {
                                                                                                                                                            id = R.id.label_fourth;
                                                                                                                                                            AppCompatTextView labelFourth = ViewBindings.findChildViewById(view, R.id.label_fourth);
                                                                                                                                                            if (labelFourth != null) {
                                                                                                                                                                id = R.id.label_fifth;
                                                                                                                                                                AppCompatTextView labelFifth = ViewBindings.findChildViewById(view, R.id.label_fifth);
                                                                                                                                                                if (labelFifth != null) {
                                                                                                                                                                    id = R.id.label_sixth;
                                                                                                                                                                    AppCompatTextView labelSixth = ViewBindings.findChildViewById(view, R.id.label_sixth);
                                                                                                                                                                    if (labelSixth != null) {
                                                                                                                                                                        id = R.id.label_seventh;
                                                                                                                                                                        AppCompatTextView labelSeventh = ViewBindings.findChildViewById(view, R.id.label_seventh);
                                                                                                                                                                        if (labelSeventh != null) {
                                                                                                                                                                            id = R.id.label_eighth;
                                                                                                                                                                            AppCompatTextView labelEighth = ViewBindings.findChildViewById(view, R.id.label_eighth);
                                                                                                                                                                            if (labelEighth != null) {
                                                                                                                                                                                id = R.id.font_text;
                                                                                                                                                                                // This lookup expects TextViewCustomFont rather than
                                                                                                                                                                                // AppCompatTextView, so the view under font_text
                                                                                                                                                                                // must be that class or a subclass of it.
                                                                                                                                                                                TextViewCustomFont fontText = ViewBindings.findChildViewById(view, R.id.font_text);
                                                                                                                                                                                if (fontText != null) {
                                                                                                                                                                                    // Arguments are matched to constructor parameters
                                                                                                                                                                                    // purely by position, not by name, and some local
                                                                                                                                                                                    // names here differ from the field names. For
                                                                                                                                                                                    // example, mainCard becomes cardTop
                                                                                                                                                                                    // and divider becomes dividerFirst. Many
                                                                                                                                                                                    // parameters share a type, so swapping two
                                                                                                                                                                                    // same-typed arguments still compiles and wires the
                                                                                                                                                                                    // wrong view to a field. The cast requires the bound
                                                                                                                                                                                    // view itself to be a ConstraintLayout. Otherwise a
                                                                                                                                                                                    // ClassCastException is thrown here, after every
                                                                                                                                                                                    // lookup has already succeeded.
                                                                                                                                                                                    return new SettingsPanelBinding((ConstraintLayout) view, titleText, adFrame, mainCard, iconLeft, iconRight, cardSecond, cardThird, materialCardFirst, layoutFirst, materialCardSecond, layoutSecond, cardFourth, layoutThird, divider, cardFifth, cardSixth, imageBadge, dividerSecond, dividerThird, dividerFourth, dividerFifth, dividerSixth, settingsPanelLinearFirst, settingsPanelLinearSecond, settingsPanelRelativeFirst, settingsPanelRelativeSecond, settingsPanelRelativeThird, sliderView, settingsPanelScrollView, switchBackgroundColor, switchBorderColor, switchBubbleToLeft, switchBubbleDynamic, switchShowNotificationDynamic, settingsPanelLabelFirst, settingsPanelLabelSecond, labelThird, labelFourth, labelFifth, labelSixth, labelSeventh, labelEighth, fontText);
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
        // Reached only after a null lookup, because the success path returns from inside the
        // nesting. getResourceName turns the numeric id into a package:type/entry string for the
        // message. An id that the resources cannot resolve would raise Resources.NotFoundException
        // here instead.
        String missingId = view.getResources().getResourceName(id);
        // The exception passes straight up through bind and any inflate call that invoked it. No
        // binding object has been created by this point.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
