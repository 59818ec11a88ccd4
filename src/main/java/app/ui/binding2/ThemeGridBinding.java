/*
 * Binds twenty-one views of the theme_grid layout: a title, six icons, two cards, a divider, six
 * ConstraintLayouts and five TextViewCustomFont views. inflate builds the tree and calls bind.
 * bind fetches each view by ID in a fixed order and either passes them all, with the root, to the
 * private constructor or throws a NullPointerException naming the first absent ID. Some IDs carry
 * a theme_grid_ prefix and others do not; bind uses each exactly as written.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeGridBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so the top element of theme_grid must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final CardView cardFirst;

  /**
   * Stored as a plain View, so any view type under the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  /**
   * The five font fields are typed TextViewCustomFont. bind's casts require each of their IDs to
   * name a view of that type.
   */
  @NonNull
  public final TextViewCustomFont fontFirst;

  @NonNull
  public final TextViewCustomFont fontSecond;

  @NonNull
  public final TextViewCustomFont fontThird;

  @NonNull
  public final TextViewCustomFont fontFourth;

  @NonNull
  public final TextViewCustomFont fontFifth;

  /**
   * layoutSixth to layoutEighth come from unprefixed IDs, unlike layoutFirst to layoutThird, which
   * use theme_grid_layout_ IDs.
   */
  @NonNull
  public final ConstraintLayout layoutSixth;

  @NonNull
  public final ConstraintLayout layoutSeventh;

  @NonNull
  public final ConstraintLayout layoutEighth;

  @NonNull
  public final CardView cardSecond;

  private ThemeGridBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull ImageView iconFifth, @NonNull ImageView iconSixth,
      @NonNull CardView cardFirst, @NonNull View divider, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull ConstraintLayout layoutThird,
      @NonNull TextViewCustomFont fontFirst, @NonNull TextViewCustomFont fontSecond,
      @NonNull TextViewCustomFont fontThird, @NonNull TextViewCustomFont fontFourth,
      @NonNull TextViewCustomFont fontFifth, @NonNull ConstraintLayout layoutSixth,
      @NonNull ConstraintLayout layoutSeventh, @NonNull ConstraintLayout layoutEighth,
      @NonNull CardView cardSecond) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.cardFirst = cardFirst;
    this.divider = divider;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.fontFirst = fontFirst;
    this.fontSecond = fontSecond;
    this.fontThird = fontThird;
    this.fontFourth = fontFourth;
    this.fontFifth = fontFifth;
    this.layoutSixth = layoutSixth;
    this.layoutSeventh = layoutSeventh;
    this.layoutEighth = layoutEighth;
    this.cardSecond = cardSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the theme_grid root itself, which bind needs for its
    // ConstraintLayout cast. parent, if present, only supplies layout params.
    View root = inflater.inflate(R.layout.theme_grid, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // The title is looked up first, so a layout missing both the title and the icons reports
      // title_text.
      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_first;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.icon_fourth;
      ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.icon_fifth;
      ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.icon_sixth;
      ImageView iconSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, because the divider field is a plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.theme_grid_layout_first;
      ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.theme_grid_layout_second;
      ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.theme_grid_layout_third;
      ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // font_first is unprefixed, while the next two use theme_grid_font_ IDs and the last two are
      // unprefixed again. Renaming any of them in the layout needs the matching change here.
      id = R.id.font_first;
      TextViewCustomFont fontFirst = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontFirst == null) {
        break missingId;
      }

      id = R.id.theme_grid_font_second;
      TextViewCustomFont fontSecond = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontSecond == null) {
        break missingId;
      }

      id = R.id.theme_grid_font_third;
      TextViewCustomFont fontThird = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontThird == null) {
        break missingId;
      }

      id = R.id.font_fourth;
      TextViewCustomFont fontFourth = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontFourth == null) {
        break missingId;
      }

      id = R.id.font_fifth;
      TextViewCustomFont fontFifth = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontFifth == null) {
        break missingId;
      }

      id = R.id.layout_sixth;
      ConstraintLayout layoutSixth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSixth == null) {
        break missingId;
      }

      id = R.id.layout_seventh;
      ConstraintLayout layoutSeventh = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSeventh == null) {
        break missingId;
      }

      id = R.id.layout_eighth;
      ConstraintLayout layoutEighth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEighth == null) {
        break missingId;
      }

      // back_card is also the ID behind IconGridBinding2's cardSecond. Each bind searches only
      // below its own root view, so the shared name causes no mix-up.
      id = R.id.back_card;
      CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. The six ImageView icons or the same-typed
      // ConstraintLayouts and font views would still compile if swapped, binding fields to the
      // wrong views.
      return new ThemeGridBinding((ConstraintLayout) rootView, titleText, iconFirst, iconSecond,
          iconThird, iconFourth, iconFifth, iconSixth, cardFirst, divider, layoutFirst,
          layoutSecond, layoutThird, fontFirst, fontSecond, fontThird, fontFourth, fontFifth,
          layoutSixth, layoutSeventh, layoutEighth, cardSecond);
    }
    // getResourceName supplies the package-qualified name for the message. For example, a layout
    // lacking only back_card yields a message ending in id/back_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
