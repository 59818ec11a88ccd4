/*
 * Gives typed access to twenty-eight views of the settings_panel_3 layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind. bind resolves each view by ID in the order the
 * fields are declared, casts it to the field's type, and throws on the first ID it cannot find.
 * Only a complete set reaches the private constructor, so a binding never holds a null view.
 * Several fields are resolved from IDs whose names differ from the field names. The ID used in
 * bind, not the field name, decides which view a field holds.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.osview.view.OsSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding3 implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a FrameLayout. bind casts the root
   * view to that type, and getRoot returns it as such.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final FrameLayout frameFirst;

  /**
   * Filled from the ID image_second, not from an ID named after this field; see the lookup in
   * bind.
   */
  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  @NonNull
  public final CardView cardSecond;

  /**
   * Filled from the ID switch_second. The OsSwitchView below comes from a different ID,
   * switch_first.
   */
  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final ConstraintLayout constraintFirst;

  @NonNull
  public final FrameLayout frameSecond;

  /**
   * The only OsSwitchView in the binding. Its type is checked solely by bind's cast of the view
   * found under switch_first.
   */
  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final CardView cardThird;

  /**
   * Filled from the ID label_eighth, while labelFourth to labelSixth use
   * settings_panel_3_-prefixed IDs.
   */
  @NonNull
  public final AppCompatTextView labelThird;

  @NonNull
  public final AppCompatTextView labelFourth;

  @NonNull
  public final AppCompatTextView labelFifth;

  @NonNull
  public final AppCompatTextView labelSixth;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout relativeThird;

  @NonNull
  public final RelativeLayout relativeFourth;

  @NonNull
  public final RelativeLayout relativeFifth;

  @NonNull
  public final CardView cardFourth;

  @NonNull
  public final CardView cardFifth;

  private SettingsPanelBinding3(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull CardView cardFirst, @NonNull FrameLayout frameFirst,
      @NonNull RelativeLayout relativeFirst, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull AppCompatTextView labelFirst,
      @NonNull AppCompatTextView labelSecond, @NonNull CardView cardSecond,
      @NonNull RelativeLayout relativeSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull ImageView imageFifth, @NonNull ImageView imageSixth,
      @NonNull ConstraintLayout constraintFirst, @NonNull FrameLayout frameSecond,
      @NonNull OsSwitchView switchView, @NonNull CardView cardThird,
      @NonNull AppCompatTextView labelThird, @NonNull AppCompatTextView labelFourth,
      @NonNull AppCompatTextView labelFifth, @NonNull AppCompatTextView labelSixth,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout relativeThird,
      @NonNull RelativeLayout relativeFourth, @NonNull RelativeLayout relativeFifth,
      @NonNull CardView cardFourth, @NonNull CardView cardFifth) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardFirst = cardFirst;
    this.frameFirst = frameFirst;
    this.relativeFirst = relativeFirst;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.cardSecond = cardSecond;
    this.relativeSecond = relativeSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.constraintFirst = constraintFirst;
    this.frameSecond = frameSecond;
    this.switchView = switchView;
    this.cardThird = cardThird;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.scrollView = scrollView;
    this.relativeThird = relativeThird;
    this.relativeFourth = relativeFourth;
    this.relativeFifth = relativeFifth;
    this.cardFourth = cardFourth;
    this.cardFifth = cardFifth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. Passing true would return
    // parent instead, and bind's FrameLayout cast of the root would then depend on the parent's
    // type.
    View root = inflater.inflate(R.layout.settings_panel_3, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, so the first absent ID in this
      // sequence is the one reported.
      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      // relativeFirst is resolved from image_second and cast to RelativeLayout, so that ID must
      // name a RelativeLayout in the layout. The ImageView imageSecond uses its own ID,
      // settings_panel_3_image_second, further down.
      id = R.id.image_second;
      RelativeLayout relativeFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeFirst == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_image_second;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.label_first;
      AppCompatTextView labelFirst = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      AppCompatTextView labelSecond = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_card_second;
      CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      // The view under switch_second must be a RelativeLayout for this cast to succeed. It is a
      // separate view from the OsSwitchView found under switch_first.
      id = R.id.switch_second;
      RelativeLayout relativeSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.image_fifth;
      ImageView imageFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.image_sixth;
      ImageView imageSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.constraint_first;
      ConstraintLayout constraintFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintFirst == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.switch_first;
      // Throws ClassCastException if the view under switch_first is not an OsSwitchView. A missing
      // view still ends in the NullPointerException path instead.
      OsSwitchView switchView = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_card_third;
      CardView cardThird = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      // labelThird takes the view under label_eighth. The three labels after it are found under
      // settings_panel_3_label_fourth through _sixth.
      id = R.id.label_eighth;
      AppCompatTextView labelThird = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_label_fourth;
      AppCompatTextView labelFourth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_label_fifth;
      AppCompatTextView labelFifth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_label_sixth;
      AppCompatTextView labelSixth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_scroll_view;
      // The ScrollView is looked up like any other child, so it and the views inside it are all
      // searched from the same root.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.relative_third;
      RelativeLayout relativeThird = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeThird == null) {
        break missingId;
      }

      id = R.id.relative_fourth;
      RelativeLayout relativeFourth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeFourth == null) {
        break missingId;
      }

      id = R.id.relative_fifth;
      RelativeLayout relativeFifth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeFifth == null) {
        break missingId;
      }

      id = R.id.settings_panel_3_card_fourth;
      CardView cardFourth = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all twenty-eight views were found and cast.
      id = R.id.settings_panel_3_card_fifth;
      CardView cardFifth = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      // The FrameLayout cast matches getRoot's return type. A different root element in
      // settings_panel_3 throws ClassCastException here. The arguments must follow the
      // constructor's order, since same-typed neighbours such as the ImageViews or labels would
      // compile even if swapped.
      return new SettingsPanelBinding3((FrameLayout) rootView, titleText, cardFirst, frameFirst,
          relativeFirst, imageFirst, imageSecond, labelFirst, labelSecond, cardSecond,
          relativeSecond, imageThird, imageFourth, imageFifth, imageSixth, constraintFirst,
          frameSecond, switchView, cardThird, labelThird, labelFourth, labelFifth, labelSixth,
          scrollView, relativeThird, relativeFourth, relativeFifth, cardFourth, cardFifth);
    }
    // A layout lacking only settings_panel_3_card_fifth passes every other lookup and produces a
    // message ending in id/settings_panel_3_card_fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
