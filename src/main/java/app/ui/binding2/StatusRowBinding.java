/*
 * Inflates or wraps the status_row layout and holds typed references to its text, icon, container,
 * progress bar and second text views, plus the ConstraintLayout root. Only the three-argument
 * inflate exists here, so callers pass a parent and an attach flag explicitly. bind looks up
 * children in a fixed order and either builds the immutable binding or throws with the first
 * missing id's name.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatusRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Read from ad_frame, the id DetailPanelBinding also reads for sampleContainer.
   */
  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final ProgressBar nativeLoading;

  /**
   * Aliases the root: bind assigns the cast root here, so it is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout nativeRoute;

  @NonNull
  public final AppCompatTextView nativeText;

  /**
   * Read from second_text rather than an id matching this field's name.
   */
  @NonNull
  public final TextView txtPackage;

  private StatusRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull FrameLayout nativeContainer, @NonNull ImageView nativeIcon,
      @NonNull ProgressBar nativeLoading, @NonNull ConstraintLayout nativeRoute,
      @NonNull AppCompatTextView nativeText, @NonNull TextView txtPackage) {
    this.rootView = rootView;
    this.name = name;
    this.nativeContainer = nativeContainer;
    this.nativeIcon = nativeIcon;
    this.nativeLoading = nativeLoading;
    this.nativeRoute = nativeRoute;
    this.nativeText = nativeText;
    this.txtPackage = txtPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is attached only by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.status_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each lookup first sets id, so a break carries the failed id out of the block. Reaching the
    // return is the only way past the block without throwing.
    missingId: {
      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout nativeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.native_icon;
      ImageView nativeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.native_loading;
      ProgressBar nativeLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (nativeLoading == null) {
        break missingId;
      }

      // A root cast rather than a lookup, so it sets no id; a non-ConstraintLayout root throws
      // ClassCastException.
      ConstraintLayout nativeRoute = (ConstraintLayout) rootView;

      id = R.id.native_text;
      AppCompatTextView nativeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView txtPackage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPackage == null) {
        break missingId;
      }

      return new StatusRowBinding((ConstraintLayout) rootView, name, nativeContainer, nativeIcon,
          nativeLoading, nativeRoute, nativeText, txtPackage);
    }
    // getResourceName makes the message show the view's resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
