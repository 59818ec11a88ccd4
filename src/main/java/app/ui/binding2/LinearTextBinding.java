/*
 * Binds a LinearLayout root from R.layout.island_linear_text to an inner LinearLayout, an
 * ImageView and three TextViewCustomFont views. bind finds the five children by id in a fixed
 * order and throws on the first missing one. Otherwise it wraps them in the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.R;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont centerText;

  /**
   * Looked up under R.id.ll_content among the root's children, not taken from the root itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.island_icon, so renaming that id in the layout makes bind throw.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextViewCustomFont leftText;

  @NonNull
  public final TextViewCustomFont rightText;

  private LinearTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont centerText, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconView, @NonNull TextViewCustomFont leftText,
      @NonNull TextViewCustomFont rightText) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never lets the inflater attach the view. The addView below does it, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.island_linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of checks sets which id is reported. centerText is tested first, so it is named
      // even if other views are also absent.
      id = R.id.centerText;
      TextViewCustomFont centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.island_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextViewCustomFont leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextViewCustomFont rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeed.
      return new LinearTextBinding((LinearLayout) rootView, centerText, contentLayout, iconView,
          leftText, rightText);
    }
    // getResourceName yields the full resource name for the message, such as
    // <package>:id/rightText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
