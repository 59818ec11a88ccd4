/*
 * Binds the views of the settings_page layout to typed fields. inflate builds the layout and
 * passes the root to bind. bind finds eleven required views by ID, including a NestedScrollView, a
 * RecyclerView and an OsSwitchView, and throws NullPointerException naming the first absent one.
 * Only a fully resolved set reaches the private constructor, so every public field refers to a
 * view from the tree returned by getRoot.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.osview.view.OsSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPageBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Filled from the ID ad_frame, not from an ID called contentFrame.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as plain View, so bind applies no cast to it and any view class with the divider ID is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only looked up and stored; bind sets none of its state.
   */
  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextView summary;

  /**
   * Filled from the ID title_text.
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * Reached only from bind, after all eleven lookups have returned non-null views.
   */
  private SettingsPageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull FrameLayout contentFrame, @NonNull View divider, @NonNull ImageView iconImage,
      @NonNull RelativeLayout headerLayout, @NonNull RecyclerView recyclerList,
      @NonNull NestedScrollView scrollView, @NonNull OsSwitchView switchView,
      @NonNull AppCompatTextView subtitle, @NonNull TextView summary,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.card = card;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.recyclerList = recyclerList;
    this.scrollView = scrollView;
    this.switchView = switchView;
    this.subtitle = subtitle;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller adds the root itself.
   */
  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true makes the addView call throw NullPointerException.
   */
  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; false keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the ConstraintLayout at the top of settings_page; any other root type
   * fails the cast at the end.
   */
  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.title_text;
      // Null when no view below rootView has this ID; if the view found is not an
      // AppCompatTextView, the cast throws instead.
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast, matching the plain View type of the divider field.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settings_page_icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.settings_page_recycler_list;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.switch_view;
      OsSwitchView switchView = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Each found view goes to its matching constructor parameter; title comes last here, though
      // it was looked up first.
      return new SettingsPageBinding((ConstraintLayout) rootView, card, contentFrame, divider,
          iconImage, headerLayout, recyclerList, scrollView, switchView, subtitle, summary, title);
    }
    // If the layout has no switch_view, the first eight lookups pass and the message names the
    // switch_view resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before construction, so no instance with a null field can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
