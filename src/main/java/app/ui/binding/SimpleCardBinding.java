package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import r0.a_2;
import r0.b_2;

/**
 * Binds the simpleCard layout. Two of its fields reuse IDs named for other roles.
 */
public final class SimpleCardBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final TextView actionText;

  public final TextView detailText;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  /**
   * The parameter order is detailText, leftIcon, rightIcon, actionText, titleText, which differs
   * from the lookup order.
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
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is found under ViewIds.caption, so the exception names caption when this view is
      // absent.
      id = ViewIds.caption;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.leftIcon;
      ImageView leftIcon = (ImageView) b_2.a(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = (ImageView) b_2.a(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // detailText is found under ViewIds.footer, so a missing detail view is reported as footer.
      id = ViewIds.footer;
      TextView detailText = (TextView) b_2.a(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = (TextView) b_2.a(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new SimpleCardBinding((ConstraintLayout) rootView, detailText, leftIcon, rightIcon,
          actionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.simpleCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
