/*
 * Collects the views of the rating layout, whose root is a OneShotBlurConstraintLayout holding an
 * icon, a RatingBar and four text views. inflate creates the layout detached, attaches it only on
 * request and passes it to bind. bind looks up the six children in a fixed order and either
 * returns a binding with all of them or throws a NullPointerException naming the first id it could
 * not resolve.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

public final class RatingBinding implements ViewBinding {
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The three AppCompatTextView parameters come in title, subtitle, caption order, and bind must
   * match it; a swap would compile and point fields at the wrong views.
   */
  private RatingBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull RatingBar ratingBar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.icon = icon;
    this.ratingBar = ratingBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view afterwards means the call returns the rating root itself,
    // which bind needs for its lookups.
    View root = inflater.inflate(R.layout.rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rating_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if rootView is not a OneShotBlurConstraintLayout,
      // even though all six children were found.
      return new RatingBinding((OneShotBlurConstraintLayout) rootView, icon, ratingBar, titleText,
          subtitleText, captionText, badgeText);
    }
    // For example, a missing badge_text leaves id at R.id.badge_text after five successful
    // lookups, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
