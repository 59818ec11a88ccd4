/*
 * Holds typed references to the root FrameLayout of the blur_card layout and its ten required
 * child views, so callers reach them without repeated id lookups. inflate creates the layout and
 * hands it to bind, and bind can also be called directly on an already inflated view. bind
 * resolves every child by id in a fixed order. The first one not found stops construction with a
 * NullPointerException naming that id's resource, so an instance always holds every view.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

public final class BlurCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextViewCustomFont fontOne;

  @NonNull
  public final TextViewCustomFont fontTwo;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order and several parameters share a type, so bind must
   * pass arguments in exactly this order; swapping two ImageViews or two LinearLayouts would still
   * compile and wire the wrong views.
   */
  private BlurCardBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull TextViewCustomFont fontOne,
      @NonNull LinearLayout layoutOne, @NonNull TextViewCustomFont fontTwo,
      @NonNull LinearLayout layoutTwo) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.subtitleText = subtitleText;
    this.fontOne = fontOne;
    this.fontTwo = fontTwo;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without attaching the view, and
    // returns the new layout's own root rather than parent; attaching happens separately below,
    // and only when asked.
    View root = inflater.inflate(R.layout.blur_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The binding is built only by reaching the end of the block; a break skips the constructor,
    // and children after the missing one are never looked up.
    missingId: {
      id = R.id.blur_card_blur_layout;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.blur_card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.blur_card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.blur_card_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.blur_card_font_one;
      TextViewCustomFont fontOne = ViewBindings.findChildViewById(rootView, id);
      if (fontOne == null) {
        break missingId;
      }

      id = R.id.linear_second;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.font_third;
      TextViewCustomFont fontTwo = ViewBindings.findChildViewById(rootView, id);
      if (fontTwo == null) {
        break missingId;
      }

      id = R.id.blur_card_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a FrameLayout; any other root type throws
      // ClassCastException here even after every lookup succeeded.
      return new BlurCardBinding((FrameLayout) rootView, blurLayout, titleText, subtitleText, iconOne,
          iconTwo, iconThree, fontOne, layoutOne, fontTwo, layoutTwo);
    }
    // For example, if blur_card_title_text is absent, id still holds that value and
    // getResourceName turns it into a full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
