/*
 * Inflates or wraps the recycler_list_2 layout and holds typed references to a title, two
 * background cards, a RecyclerView, a progress bar and a card found under back_card. The root
 * ConstraintLayout is also stored as contentViewGroup. Both inflate overloads feed bind, which
 * checks the required children in a fixed order. It returns an immutable binding, or throws with
 * the name of the first id it could not find.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from title_text, the same id DetailPanelBinding uses for nameTxt.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CardView bgLayout1;

  @NonNull
  public final CardView bgLayout2;

  /**
   * The same object getRoot returns: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentViewGroup;

  @NonNull
  public final RecyclerView sampleListRecyclerView;

  @NonNull
  public final ProgressBar sampleListViewProgress;

  /**
   * Read from back_card, shared with DetailPanelBinding.txtTimeCounter.
   */
  @NonNull
  public final CardView sampleListViewShowmore;

  private RecyclerListBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title,
      @NonNull CardView bgLayout1, @NonNull CardView bgLayout2,
      @NonNull ConstraintLayout contentViewGroup, @NonNull RecyclerView sampleListRecyclerView,
      @NonNull ProgressBar sampleListViewProgress, @NonNull CardView sampleListViewShowmore) {
    this.rootView = rootView;
    this.title = title;
    this.bgLayout1 = bgLayout1;
    this.bgLayout2 = bgLayout2;
    this.contentViewGroup = contentViewGroup;
    this.sampleListRecyclerView = sampleListRecyclerView;
    this.sampleListViewProgress = sampleListViewProgress;
    this.sampleListViewShowmore = sampleListViewShowmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params generated from that
    // parent. The manual addView below then requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recycler_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id holds the last id tried, so after a break it names the missing view. Falling off the
    // block is impossible because it ends in a return.
    missingId: {
      id = R.id.title_text;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bg_layout1;
      CardView bgLayout1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bgLayout1 == null) {
        break missingId;
      }

      id = R.id.bg_layout2;
      CardView bgLayout2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bgLayout2 == null) {
        break missingId;
      }

      // No id is assigned for this step because the cast of the root cannot produce a miss. A root
      // of another type throws ClassCastException instead.
      ConstraintLayout contentViewGroup = (ConstraintLayout) rootView;

      id = R.id.sample_list_recycler_view;
      RecyclerView sampleListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sampleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.sample_list_view_progress;
      ProgressBar sampleListViewProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (sampleListViewProgress == null) {
        break missingId;
      }

      id = R.id.back_card;
      CardView sampleListViewShowmore = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sampleListViewShowmore == null) {
        break missingId;
      }

      return new RecyclerListBinding2((ConstraintLayout) rootView, title, bgLayout1, bgLayout2,
          contentViewGroup, sampleListRecyclerView, sampleListViewProgress, sampleListViewShowmore);
    }
    // The numeric id is turned into a resource name so the message says which layout view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
