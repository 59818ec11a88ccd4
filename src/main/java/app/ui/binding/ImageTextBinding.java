/*
 * Wraps the views of the image_text layout so callers reach them as typed fields. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up seven required children by
 * ID in a fixed order, stops at the first one that is absent, and throws NullPointerException
 * naming its ID. The root must be a ConstraintLayout because bind casts it, and getRoot returns
 * that same root.
 */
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

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it names the view that was missing.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the throw below; only
    // a complete set of views reaches the constructor.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when all seven
      // children were found.
      return new ImageTextBinding((ConstraintLayout) rootView, caption, footer, header, icon, subtitle, title,
          container);
    }
    // For example, if title is absent, id still equals R.id.title here, and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.image_text, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
