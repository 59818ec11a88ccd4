/*
 * Gives typed access to the settings layout: a ConstraintLayout root with a title, five cards, two
 * inner ConstraintLayouts, images, a switch, two custom-font text views and an included row
 * exposed as its own TwoTextBinding. The one-argument inflate forwards to the three-argument one
 * with no parent. That one inflates detached, attaches on request and hands the root to bind. bind
 * resolves the fifteen children in a fixed order. The included row is first found as a plain View
 * and wrapped through TwoTextBinding.bind before the remaining lookups run, and any child not
 * found stops construction with a NullPointerException naming that id's resource.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final TextViewCustomFont fontOne;

  @NonNull
  public final TextViewCustomFont fontTwo;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Holds the nested binding for the included row rather than the raw view, so the row is used
   * through TwoTextBinding rather than as a View.
   */
  @NonNull
  public final TwoTextBinding includedRow;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Five CardView and two ConstraintLayout parameters share types, so the argument order in bind
   * must match this list exactly; a swap would compile and mis-wire the card fields.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree,
      @NonNull CardView cardFour, @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo, @NonNull CardView cardFive,
      @NonNull AppCompatImageView iconView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull TwoTextBinding includedRow,
      @NonNull OsSwitchView switchView, @NonNull TextViewCustomFont fontOne,
      @NonNull TextViewCustomFont fontTwo) {
    this.rootView = rootView;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.fontOne = fontOne;
    this.fontTwo = fontTwo;
    this.iconView = iconView;
    this.includedRow = includedRow;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout parameters from a container, and because
    // attachToParent is false it is never added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does so only when attachToParent is
    // true, so the settings root itself reaches bind.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.settings_card_two;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.settings_card_three;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.settings_card_four;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.layout_one;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.settings_card_five;
      CardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.included_row;
      // Looked up as a plain View because the binding stores a wrapper around it, not this view.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // This wrapper is built before the switch and font lookups, so any exception from
      // TwoTextBinding.bind surfaces before those later children are checked.
      TwoTextBinding bindingIncludedRow = TwoTextBinding.bind(includedRow);

      id = R.id.settings_switch_view;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.settings_font_one;
      TextViewCustomFont fontOne = ViewBindings.findChildViewById(rootView, id);
      if (fontOne == null) {
        break missingId;
      }

      id = R.id.settings_font_two;
      TextViewCustomFont fontTwo = ViewBindings.findChildViewById(rootView, id);
      if (fontTwo == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires rootView to be a
      // ConstraintLayout.
      return new SettingsBinding((ConstraintLayout) rootView, titleText, cardOne, cardTwo, cardThree,
          cardFour, layoutOne, layoutTwo, cardFive, iconView, imageOne, imageTwo, bindingIncludedRow,
          switchView, fontOne, fontTwo);
    }
    // For example, if settings_switch_view is missing, id still holds that value after the
    // included row was wrapped, and the message names its resource as
    // package:id/settings_switch_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
