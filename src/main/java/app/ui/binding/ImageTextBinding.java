package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the imageText layout's views. Each one is resolved once, at bind time.
 */
public final class ImageTextBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final TextView caption;

  public final TextView footer;

  public final FrameLayout header;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  public final FrameLayout container;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull TextView footer, @NonNull FrameLayout header, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.caption = caption;
    this.footer = footer;
    this.header = header;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Checks the children in a fixed order and stops at the first null result. A view of the wrong
   * type fails its cast with ClassCastException.
   */
  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the ID that was being checked when
    // control breaks out.
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = (ImageView) b_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = (TextView) b_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = (TextView) b_2.a(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.header;
      FrameLayout header = (FrameLayout) b_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = (FrameLayout) b_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.footer;
      TextView footer = (TextView) b_2.a(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, caption, footer, header, icon, subtitle, title,
          container);
    }
    // Reached only through break. The message names the first ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
