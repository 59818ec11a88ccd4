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

import app.res.LayoutIds;
import app.res.ViewIds;
import r0.a_2;
import r0.b_2;

/**
 * Binds the lottieItem layout. divider is kept as a plain View, so any view type passes.
 */
public final class LottieItemBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final TextView label;

  public final View divider;

  public final ImageView iconEnd;

  public final ImageView iconStart;

  /**
   * The parameters run in a different order from the field declarations and the lookups. Arguments
   * are matched by position.
   */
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
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Lookup order is animation, divider, iconStart, iconEnd, label. The first null decides which
   * resource name goes into the exception.
   */
  @NonNull
  public static LottieItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.itemAnimation;
      LottieAnimationView animation = (LottieAnimationView) b_2.a(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.iconStart;
      ImageView iconStart = (ImageView) b_2.a(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = ViewIds.iconEnd;
      ImageView iconEnd = (ImageView) b_2.a(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = ViewIds.itemLabel;
      TextView label = (TextView) b_2.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LottieItemBinding((ConstraintLayout) rootView, animation, divider, iconEnd,
          iconStart, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached first. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.lottieItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
