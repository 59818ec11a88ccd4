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
 * Binds the lottieCard layout. IntroPagerBinding also uses it for its nested slide view.
 */
public final class LottieCardBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final ImageView icon;

  public final TextView label;

  /**
   * The constructor takes label before icon. Arguments are matched by position.
   */
  private LottieCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView label, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.animation = animation;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Checks animation, then label, then icon. The first null puts its resource name in the
   * exception.
   */
  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.animation;
      LottieAnimationView animation = (LottieAnimationView) b_2.a(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = (TextView) b_2.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = (ImageView) b_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new LottieCardBinding((ConstraintLayout) rootView, animation, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.lottieCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
