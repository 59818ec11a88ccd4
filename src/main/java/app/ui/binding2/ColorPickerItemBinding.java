/*
 * Wraps the views of the color_picker_item layout in one object, so callers reach each view
 * through a typed field instead of repeated lookups. Either inflate overload creates the layout
 * and hands its root to bind. bind looks up thirteen required child views by ID and passes them,
 * with the root cast to ConstraintLayout, to the private constructor. If any lookup comes back
 * null, bind stops at that view and throws, so an instance exists only when every field holds a
 * view.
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

public final class ColorPickerItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Filled from the view with ID back_card, not from an ID named header.
   */
  @NonNull
  public final CardView header;

  /**
   * icon1 to icon5 are found by the IDs icon1 to icon5 of this layout.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  /**
   * container1 to container5 come from color_picker_item_container1 to
   * color_picker_item_container5.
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
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after checking that every view is non-null, so the fields are never
   * null.
   */
  private ColorPickerItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull CardView header, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull RelativeLayout container1, @NonNull RelativeLayout container2,
      @NonNull RelativeLayout container3, @NonNull RelativeLayout container4,
      @NonNull RelativeLayout container5, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.card = card;
    this.header = header;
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
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the
    // layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.color_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it holds these IDs; rootView must itself
   * be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ColorPickerItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, and reaching the return means
    // all lookups succeeded.
    missingId: {
      id = R.id.card;
      // findChildViewById searches the views below rootView; the cast throws ClassCastException if
      // the view with this ID has another type.
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.color_picker_item_container1;
      RelativeLayout container1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.color_picker_item_container2;
      RelativeLayout container2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.color_picker_item_container3;
      RelativeLayout container3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.color_picker_item_container4;
      RelativeLayout container4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.color_picker_item_container5;
      RelativeLayout container5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      // Lookup order, not field order, decides which ID is reported: if both icon3 and back_card
      // are missing, the error names icon3 because it is checked first.
      id = R.id.back_card;
      CardView header = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ColorPickerItemBinding((ConstraintLayout) rootView, card, header, icon1, icon2,
          icon3, icon4, icon5, container1, container2, container3, container4, container5, title);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, so a tree without
    // icon3 produces a message ending in id/icon3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so callers never receive a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
