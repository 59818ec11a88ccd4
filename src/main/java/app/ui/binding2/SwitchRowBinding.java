/*
 * Binds a ConstraintLayout row from R.layout.island_switch to an icon, an OsSwitchView, a title
 * TextView and a divider. inflate builds the tree and calls bind. bind resolves the four children
 * in order and throws, naming the first absent id. Otherwise it wraps them in the private
 * constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class carrying R.id.dividerView satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Found under R.id.switchIcon, not under an id named after the field.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final TextView titleView;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull OsSwitchView switchView, @NonNull TextView titleView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.switchView = switchView;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below attaches the root, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.island_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.switchIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.switchView;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the icon, switch and title were all found.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SwitchRowBinding((ConstraintLayout) rootView, iconView, switchView, titleView,
          dividerView);
    }
    // id holds the lookup that failed, and getResourceName gives its full name, e.g.
    // <package>:id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
