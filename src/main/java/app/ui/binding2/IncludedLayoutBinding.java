package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.zentenix.phone.ios.R;

/**
 * Binds the pro-status header that SettingsScreenBinding includes (layout included_layout). Like
 * TwoTextBinding it only binds an already-inflated view.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView proStatusText;

  private IncludedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView proStatusText) {
    this.rootView = rootView;
    this.proStatusText = proStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.proStatusText;
    TextView proStatusText = ViewBindings.findChildViewById(rootView, id);
    if (proStatusText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new IncludedLayoutBinding((ConstraintLayout) rootView, proStatusText);
  }
}
