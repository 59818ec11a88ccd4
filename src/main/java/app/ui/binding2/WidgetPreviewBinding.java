/*
 * Wraps the views of the widget_preview layout in final typed fields, among them a blur container,
 * a Lottie animation view, a RecyclerView and three TextViewCustomFont views. Callers get an
 * instance from inflate, which inflates R.layout.widget_preview and forwards the root, or from
 * bind on an existing tree. bind resolves sixteen required views in a fixed order and throws on
 * the first null. Otherwise it casts the root to ConstraintLayout and hands everything to the
 * private constructor. The object never changes after that, so its fields can be read at any time
 * without null checks.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetPreviewBinding implements ViewBinding {
  /**
   * Top of the bound tree; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the ID main_card.
   */
  @NonNull
  public final CardView cardBottom;

  /**
   * Comes from card_overlay, the ID that PremiumCardBinding binds to its cardOverlay field.
   */
  @NonNull
  public final CardView cardMiddle;

  /**
   * Comes from the ID card_top.
   */
  @NonNull
  public final CardView cardTop;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Only found and stored; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextViewCustomFont fontPrimary;

  @NonNull
  public final TextViewCustomFont fontSecond;

  @NonNull
  public final TextViewCustomFont fontThird;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  /**
   * Filled from linear_top, which bind looks up fourth although this field is declared last.
   */
  @NonNull
  public final LinearLayout linearTop;

  /**
   * Parameter order differs from the lookup order in bind, so adding a view means updating the
   * field, this parameter list and the return call together.
   */
  private WidgetPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardBottom,
      @NonNull CardView cardMiddle, @NonNull CardView cardTop,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull ImageView imageThumb,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RecyclerView recyclerList,
      @NonNull TextViewCustomFont fontPrimary, @NonNull TextViewCustomFont fontSecond,
      @NonNull TextViewCustomFont fontThird, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout linearFirst, @NonNull LinearLayout linearSecond,
      @NonNull LinearLayout linearTop) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.cardMiddle = cardMiddle;
    this.cardTop = cardTop;
    this.blurLayout = blurLayout;
    this.imageThumb = imageThumb;
    this.lottieAnimation = lottieAnimation;
    this.recyclerList = recyclerList;
    this.fontPrimary = fontPrimary;
    this.fontSecond = fontSecond;
    this.fontThird = fontThird;
    this.titleText = titleText;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearTop = linearTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is detached and gets no parent layout params.
   */
  @NonNull
  public static WidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static WidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout edit that drops a required ID fails as soon as the
    // layout is inflated.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; that cast runs only after every child lookup succeeds.
   */
  @NonNull
  public static WidgetPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; the error path reads it to name the missing view.
    int id;
    // Any break skips the return and continues at the error lines after the block.
    missingId: {
      id = R.id.title_text;
      // findChildViewById looks below rootView and yields null if no view there carries the ID.
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView cardBottom = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.card_overlay;
      CardView cardMiddle = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardMiddle == null) {
        break missingId;
      }

      id = R.id.linear_top;
      LinearLayout linearTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.blur_layout;
      // Fails with ClassCastException, not the missing-view error, if the view with this ID is not
      // a OneShotBlurConstraintLayout.
      OneShotBlurConstraintLayout blurLayout = (OneShotBlurConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.card_top;
      CardView cardTop = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.image_thumb;
      ImageView imageThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.font_primary;
      TextViewCustomFont fontPrimary = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontPrimary == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.linear_first;
      LinearLayout linearFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.font_second;
      TextViewCustomFont fontSecond = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontSecond == null) {
        break missingId;
      }

      id = R.id.linear_second;
      LinearLayout linearSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.font_third;
      TextViewCustomFont fontThird = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontThird == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have found a view.
      return new WidgetPreviewBinding((ConstraintLayout) rootView, cardBottom, cardMiddle, cardTop,
          blurLayout, imageThumb, lottieAnimation, recyclerList, fontPrimary, fontSecond, fontThird,
          titleText, labelText, iconImage, linearFirst, linearSecond, linearTop);
    }
    // For example, a tree without recycler_list passes the first seven lookups, leaves id at
    // R.id.recycler_list, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
