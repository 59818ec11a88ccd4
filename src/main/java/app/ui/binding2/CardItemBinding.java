/*
 * Inflates or wraps the card_item layout and keeps typed references to its required child views
 * and its ConstraintLayout root. Both inflate overloads end in bind, which looks up each child by
 * id in a fixed order. If every child is found, bind builds the immutable binding; otherwise it
 * throws, naming the id it failed on. Callers then read the public final fields, and instances
 * share no state.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line01;

  @NonNull
  public final AppCompatTextView nameTxt;

  @NonNull
  public final FrameLayout sampleContainer;

  @NonNull
  public final CardView sampleLayoutView;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View line01,
      @NonNull AppCompatTextView nameTxt, @NonNull FrameLayout sampleContainer,
      @NonNull CardView sampleLayoutView) {
    this.rootView = rootView;
    this.line01 = line01;
    this.nameTxt = nameTxt;
    this.sampleContainer = sampleContainer;
    this.sampleLayoutView = sampleLayoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no layout params come from a parent, and
    // nothing is added anywhere, so the null is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the inflated root gets layout params generated from
    // it. Attaching is done by hand below, so attachToParent true needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned just before each lookup, so a break leaves it holding the id that failed.
    // The block's only normal exit is the return, so the lines after it run only after a miss.
    missingId: {
      id = R.id.line01;
      View line01 = ViewBindings.findChildViewById(rootView, id);
      if (line01 == null) {
        break missingId;
      }

      id = R.id.name_txt;
      AppCompatTextView nameTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.sample_container;
      FrameLayout sampleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleContainer == null) {
        break missingId;
      }

      id = R.id.sample_layout_view;
      CardView sampleLayoutView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutView == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, after all four children were found.
      return new CardItemBinding((ConstraintLayout) rootView, line01, nameTxt, sampleContainer,
          sampleLayoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
