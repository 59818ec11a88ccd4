/*
 * Binds an existing ConstraintLayout to its two TextViewCustomFont children. There is no inflate
 * method, so callers must already hold the view tree and pass it to bind. bind finds firstText,
 * then secondText, and throws naming the first one absent.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.R;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont firstText;

  @NonNull
  public final TextViewCustomFont secondText;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private TwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont firstText, @NonNull TextViewCustomFont secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.firstText;
      TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new TwoTextBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // With both children missing, id is R.id.firstText, since secondText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
