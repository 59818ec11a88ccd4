/*
 * Binds the lottie_item layout: an animation, a divider, two icons and a label under a
 * ConstraintLayout root. bind checks five IDs in turn and throws NullPointerException naming the
 * first one that is absent. inflate builds the tree and passes its root to bind. LottieRowBinding
 * calls bind on one of its child views, so that child must carry these IDs too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final TextView label;

  /**
   * Typed as a plain View, so bind accepts any view type under R.id.divider.
   */
  public final View divider;

  public final ImageView iconEnd;

  public final ImageView iconStart;

  private LottieItemBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animation,
      @NonNull View divider, @NonNull ImageView iconEnd, @NonNull ImageView iconStart,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.animation = animation;
    this.divider = divider;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The animation and label are read from itemAnimation and itemLabel. These are different
      // from the animation and label IDs that LottieRowBinding looks up beside this item.
      id = R.id.itemAnimation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconStart;
      ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // iconEnd and iconStart are both ImageView, so swapping them here would still compile; keep
      // this order in step with the constructor.
      return new LottieItemBinding((ConstraintLayout) rootView, animation, divider, iconEnd,
          iconStart, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root for bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lottie_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
