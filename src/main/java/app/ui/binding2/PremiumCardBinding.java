/*
 * Holds typed references to the views of the premium_card layout, including a blur container, a
 * Lottie animation view and three TextViewCustomFont views. The two inflate methods build the
 * layout from R.layout.premium_card and pass its root to bind. bind looks up fourteen required
 * views one after another and throws as soon as one is absent. When all are found, it casts the
 * root to ConstraintLayout and calls the private constructor, which stores each reference in a
 * final field.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from main_card, the same ID that IconGridItemBinding uses for its cardBottom.
   */
  @NonNull
  public final CardView cardBottom;

  /**
   * Comes from the ID card_overlay.
   */
  @NonNull
  public final CardView cardOverlay;

  @NonNull
  public final CardView cardTop;

  /**
   * bind only checks that this view exists and casts it to OneShotBlurConstraintLayout; it does
   * not configure it.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final TextViewCustomFont fontPrimary;

  @NonNull
  public final TextViewCustomFont fontSecond;

  @NonNull
  public final TextViewCustomFont fontThird;

  /**
   * Stored as found; this class does not start or load any animation.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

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
   * Each argument has already passed the null check in bind, so the constructor only assigns.
   */
  private PremiumCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardBottom,
      @NonNull CardView cardOverlay, @NonNull CardView cardTop,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull FrameLayout frameContent,
      @NonNull TextViewCustomFont fontPrimary, @NonNull TextViewCustomFont fontSecond,
      @NonNull TextViewCustomFont fontThird, @NonNull LottieAnimationView lottieAnimation,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearSecond) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.cardOverlay = cardOverlay;
    this.cardTop = cardTop;
    this.blurLayout = blurLayout;
    this.frameContent = frameContent;
    this.fontPrimary = fontPrimary;
    this.fontSecond = fontSecond;
    this.fontThird = fontThird;
    this.lottieAnimation = lottieAnimation;
    this.titleText = titleText;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: with a null parent the root gets no layout params from a container.
   */
  @NonNull
  public static PremiumCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it receives the root through
   * addView.
   */
  @NonNull
  public static PremiumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; the optional
    // attach is done separately so bind never sees the parent.
    View root = inflater.inflate(R.layout.premium_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs its lookups on the newly inflated root, after any addView.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; otherwise the final cast throws ClassCastException once
   * every child is found.
   */
  @NonNull
  public static PremiumCardBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress into the error path after a break.
    int id;
    // Every break below jumps past the return to the error code that follows the block.
    missingId: {
      id = R.id.title_text;
      // Searches the views below rootView; a view with this ID but a different class fails the
      // cast.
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
      CardView cardOverlay = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardOverlay == null) {
        break missingId;
      }

      id = R.id.blur_layout;
      // The cast requires the OneShotBlurConstraintLayout class; a plain ConstraintLayout with
      // this ID throws ClassCastException.
      OneShotBlurConstraintLayout blurLayout = (OneShotBlurConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.card_top;
      CardView cardTop = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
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

      id = R.id.frame_content;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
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

      // Argument order follows the constructor, not the lookup order above.
      return new PremiumCardBinding((ConstraintLayout) rootView, cardBottom, cardOverlay, cardTop,
          blurLayout, frameContent, fontPrimary, fontSecond, fontThird, lottieAnimation, titleText,
          labelText, iconImage, linearFirst, linearSecond);
    }
    // For example, if linear_second is missing, the first twelve lookups succeed, id is left as
    // R.id.linear_second, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the missing view can be identified without mapping
    // raw integers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
