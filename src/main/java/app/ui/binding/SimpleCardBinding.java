/*
 * Binds the simple_card layout: title, detail and action text and two icons under a
 * ConstraintLayout root. bind checks five IDs in turn and throws NullPointerException naming the
 * first one that is absent. inflate builds the tree and passes its root to bind. Two fields are
 * read from IDs named for other roles, so the message for a missing view can carry a name unlike
 * the field's.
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

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView actionText;

  public final TextView detailText;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  /**
   * detailText is the first parameter and titleText the last. Together with actionText, all three
   * are TextView, so a swapped argument would still compile.
   */
  private SimpleCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detailText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView actionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.detailText = detailText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is found under R.id.caption, so the exception names caption when this view is
      // absent.
      id = R.id.caption;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // detailText is found under R.id.footer, so a missing detail view is reported as footer.
      id = R.id.footer;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new SimpleCardBinding((ConstraintLayout) rootView, detailText, leftIcon, rightIcon,
          actionText, titleText);
    }
    // For example, a layout with caption and both icons but no footer view stops at the fourth
    // lookup, and the message names footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root for bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
