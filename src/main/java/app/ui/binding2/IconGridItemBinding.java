/*
 * Gives typed access to the views of the icon_grid_item layout. The inflate overloads create the
 * layout and delegate to bind. bind fetches thirteen required views by ID in a fixed order and
 * throws on the first one missing; otherwise it builds the binding through the private
 * constructor. Fields are set once there and never change, so a caller holding an instance can use
 * every view without null checks.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconGridItemBinding implements ViewBinding {
  /**
   * The same ConstraintLayout object that bind received; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the ID main_card.
   */
  @NonNull
  public final CardView cardBottom;

  /**
   * Bound to the ID card.
   */
  @NonNull
  public final CardView cardTop;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  /**
   * icon1 to icon4 use icon_grid_item_icon1 to icon_grid_item_icon4, but this field is filled from
   * the ID icon_three.
   */
  @NonNull
  public final ImageView icon5;

  /**
   * container1 to container5 use the plain IDs container1 to container5 of this layout.
   */
  @NonNull
  public final RelativeLayout container1;

  @NonNull
  public final RelativeLayout container2;

  @NonNull
  public final RelativeLayout container3;

  @NonNull
  public final RelativeLayout container4;

  @NonNull
  public final RelativeLayout container5;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so inflate and bind are the only ways to build an instance.
   */
  private IconGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardBottom,
      @NonNull CardView cardTop, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull RelativeLayout container1, @NonNull RelativeLayout container2,
      @NonNull RelativeLayout container3, @NonNull RelativeLayout container4,
      @NonNull RelativeLayout container5, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.cardTop = cardTop;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.container5 = container5;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is created detached and without parent
   * layout params.
   */
  @NonNull
  public static IconGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects; true
    // here would return parent instead.
    View root = inflater.inflate(R.layout.icon_grid_item, parent, false);
    // parent.addView needs a non-null parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind an existing tree; the checks below run titleText first, then the cards, the
   * icons and the containers.
   */
  @NonNull
  public static IconGridItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it always names the view being checked.
    int id;
    missingId: {
      id = R.id.title_text;
      // Null means no view below rootView has this ID; a view with the ID but another class makes
      // the cast throw ClassCastException instead.
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        // Leaves the labeled block and skips all later lookups.
        break missingId;
      }

      id = R.id.main_card;
      CardView cardBottom = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.card;
      CardView cardTop = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.icon_grid_item_icon1;
      ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_grid_item_icon2;
      ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_grid_item_icon3;
      ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_grid_item_icon4;
      ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.container1;
      RelativeLayout container1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      RelativeLayout container2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      RelativeLayout container3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.container4;
      RelativeLayout container4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container5;
      RelativeLayout container5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; rootView is cast only here, so a
      // missing child is reported before a wrong root type.
      return new IconGridItemBinding((ConstraintLayout) rootView, cardBottom, cardTop, icon1, icon2,
          icon3, icon4, icon5, container1, container2, container3, container4, container5, titleText);
    }
    // Resolves the last assigned ID to its resource name; for example, a tree without container2
    // gives a name ending in id/container2 once the title, cards, icons and container1 are found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
