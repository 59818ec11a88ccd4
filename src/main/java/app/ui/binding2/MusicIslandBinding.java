/*
 * Binds the FrameLayout root built from R.layout.ios_expand_music to ten inner views: a CardView,
 * two FrameLayouts, two ImageViews, a Lottie animation view, a MusicWaveDynamic, two text views
 * and a ConstraintLayout. inflate creates the tree and hands it to bind. bind resolves each child
 * in a fixed order and throws on the first absent id. Only a complete set reaches the private
 * constructor, so every public field is non-null for the life of the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.customviews.MusicWaveDynamic;

public final class MusicIslandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Found under R.id.ll_root among the root's children, so it is a different view from the
   * FrameLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final MusicWaveDynamic waveView;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Bound from R.id.tvApName and typed as a plain TextView, while titleText is a
   * TextViewCustomFont.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Argument order follows the lookup order in bind, not the field declaration order above.
   */
  private MusicIslandBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull LottieAnimationView animationView, @NonNull MusicWaveDynamic waveView,
      @NonNull TextViewCustomFont titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.animationView = animationView;
    this.waveView = waveView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ios_expand_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicIslandBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // card_view is checked first. When it and later views are missing, only card_view is
      // reported and no other lookup runs.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.iconLeftImageView;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.iconRightImageView;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Uses R.id.ivAnim, the same id the lottie and recycler bindings here use for their
      // animation view.
      id = R.id.ivAnim;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.musicWaveDynamic;
      MusicWaveDynamic waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvApName;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ll_root;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the root has another type, even after
      // all ten lookups pass.
      return new MusicIslandBinding((FrameLayout) rootView, cardView, leftFrame, rightFrame,
          leftIcon, rightIcon, animationView, waveView, titleText, subtitleText, contentLayout);
    }
    // id is the last one assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
