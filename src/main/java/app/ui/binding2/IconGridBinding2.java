/*
 * Wraps the icon_grid_2 layout in fifteen typed fields: a title, five icons, two cards, two plain
 * views and five ConstraintLayouts. Either inflate overload builds the tree and ends in bind. bind
 * resolves each view by ID in a fixed order, stops at the first one not found and throws with that
 * ID's name. It calls the private constructor only when all fifteen resolve, so every field of a
 * returned binding holds a view.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconGridBinding2 implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root view to ConstraintLayout, so the top element of
   * icon_grid_2 must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  /**
   * Unlike the other four icons, this one is typed as a plain ImageView, so bind's cast accepts
   * any ImageView subclass under its ID.
   */
  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final AppCompatImageView iconFifth;

  @NonNull
  public final CardView cardFirst;

  /**
   * Declared as View, so bind stores whatever view carries the divider ID, with no cast and no
   * type requirement.
   */
  @NonNull
  public final View dividerFirst;

  /**
   * Resolved from the ID sample_view02 rather than a divider-named ID. A rename on either side,
   * the layout or bind, must be matched on the other or the lookup fails.
   */
  @NonNull
  public final View dividerSecond;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ConstraintLayout layoutFourth;

  @NonNull
  public final ConstraintLayout layoutFifth;

  @NonNull
  public final CardView cardSecond;

  private IconGridBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond,
      @NonNull AppCompatImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull AppCompatImageView iconFifth, @NonNull CardView cardFirst,
      @NonNull View dividerFirst, @NonNull View dividerSecond, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull ConstraintLayout layoutThird,
      @NonNull ConstraintLayout layoutFourth, @NonNull ConstraintLayout layoutFifth,
      @NonNull CardView cardSecond) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.cardFirst = cardFirst;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutFifth = layoutFifth;
    this.cardSecond = cardSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconGridBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The inflated root gets no layout params from a parent and
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconGridBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root itself rather than parent.
    // Attaching is done by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.icon_grid_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconGridBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // The lookup order fixes which ID the exception reports. If both title_text and
      // icon_grid_2_icon_first are absent, id still holds title_text when the block is left.
      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_icon_first;
      AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_icon_second;
      AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_icon_third;
      AppCompatImageView iconThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_icon_fourth;
      ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_icon_fifth;
      AppCompatImageView iconFifth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, since dividerFirst is stored as a plain View.
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.sample_view02;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_layout_first;
      ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_layout_second;
      ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.icon_grid_2_layout_third;
      ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_fourth;
      ConstraintLayout layoutFourth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.layout_fifth;
      ConstraintLayout layoutFifth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      // cardSecond comes from the ID back_card and is the last lookup. A layout lacking only this
      // view still fails, after all fourteen earlier lookups succeed.
      id = R.id.back_card;
      CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbouring arguments of the
      // same type, such as the AppCompatImageView icons or the ConstraintLayouts, would still
      // compile if swapped, leaving fields pointing at the wrong views.
      return new IconGridBinding2((ConstraintLayout) rootView, titleText, iconFirst, iconSecond,
          iconThird, iconFourth, iconFifth, cardFirst, dividerFirst, dividerSecond, layoutFirst,
          layoutSecond, layoutThird, layoutFourth, layoutFifth, cardSecond);
    }
    // getResourceName returns the package-qualified form, so a missing back_card yields a message
    // ending in id/back_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
