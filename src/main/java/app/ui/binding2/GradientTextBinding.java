/*
 * Binds a ConstraintLayout holding an ImageView and a GradientTextView. The tree is either built
 * from R.layout.island_gradient_txt by inflate or taken as an existing tree by bind. bind must
 * find both children before the private constructor runs, so the two public fields are never null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.customviews.GradientTextView;

public final class GradientTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientTextView gradientText;

  /**
   * Looked up under R.id.gradientIcon, so a layout must use that id and not one named iconView.
   */
  @NonNull
  public final ImageView iconView;

  private GradientTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull GradientTextView gradientText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.gradientText = gradientText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. Attaching happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.island_gradient_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.gradientIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.gradientText;
      GradientTextView gradientText = ViewBindings.findChildViewById(rootView, id);
      if (gradientText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new GradientTextBinding((ConstraintLayout) rootView, iconView, gradientText);
    }
    // Reached only through a break, with id holding the first lookup that returned null, e.g.
    // R.id.gradientText when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
