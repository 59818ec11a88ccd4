/*
 * Wraps an already inflated view tree whose ConstraintLayout root contains a LinearLayout, three
 * TextViewCustomFont views and an AppCompatTextView. bind is the only factory here, so callers
 * inflate the layout themselves and pass its root. bind looks the five children up in order and
 * returns a binding holding all of them, or throws a NullPointerException naming the resource of
 * the first id not found.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class TextOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont fontOne;

  @NonNull
  public final TextViewCustomFont fontThree;

  @NonNull
  public final TextViewCustomFont fontTwo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * The three font parameters share a type and must be passed by bind in one, two, three order; a
   * swap would compile but mix up the fields.
   */
  private TextOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextViewCustomFont fontOne, @NonNull TextViewCustomFont fontTwo,
      @NonNull TextViewCustomFont fontThree, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.fontOne = fontOne;
    this.fontThree = fontThree;
    this.fontTwo = fontTwo;
    this.linearLayout = linearLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.font_one;
      TextViewCustomFont fontOne = ViewBindings.findChildViewById(rootView, id);
      if (fontOne == null) {
        break missingId;
      }

      id = R.id.font_two;
      TextViewCustomFont fontTwo = ViewBindings.findChildViewById(rootView, id);
      if (fontTwo == null) {
        break missingId;
      }

      id = R.id.font_three;
      TextViewCustomFont fontThree = ViewBindings.findChildViewById(rootView, id);
      if (fontThree == null) {
        break missingId;
      }

      id = R.id.text_options_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires rootView to be a
      // ConstraintLayout.
      return new TextOptionsBinding((ConstraintLayout) rootView, linearLayout, fontOne, fontTwo,
          fontThree, subtitleText);
    }
    // For instance, if font_two is absent, linear_layout and font_one were already found, id holds
    // R.id.font_two, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
