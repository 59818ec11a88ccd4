/*
 * Binds a CardView root from R.layout.island_maxcard to its top, center and bottom
 * TextViewCustomFont children. inflate builds the tree and hands it to bind. bind finds each child
 * by id, throws on the first one that is absent, and only then calls the private constructor, so
 * the three public fields are never null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.R;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewCustomFont bottomText;

  @NonNull
  public final TextViewCustomFont centerText;

  @NonNull
  public final TextViewCustomFont topText;

  /**
   * Private, so bind is the only way an instance is made, and every field it stores has passed a
   * null check.
   */
  private CardTextBinding(@NonNull CardView rootView, @NonNull TextViewCustomFont bottomText,
      @NonNull TextViewCustomFont centerText, @NonNull TextViewCustomFont topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.centerText = centerText;
    this.topText = topText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below does the attaching, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.island_maxcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run bottom, center, then top, so bottomText is the one named when all three are
      // missing.
      id = R.id.bottomText;
      TextViewCustomFont bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // centerText is looked up under R.id.cardCenterText, not under an id matching its field
      // name.
      id = R.id.cardCenterText;
      TextViewCustomFont centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.topText;
      TextViewCustomFont topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView. Any other root type throws ClassCastException
      // here, after all three children were found.
      return new CardTextBinding((CardView) rootView, bottomText, centerText, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
