package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elsanor.zentenix.phone.ios.R;

/**
 * Binding for the mobile-data card (MobileDataView): a title, the data-settings label, a dismiss label and a note.
 */
public final class MobileDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView mobileDataLabel;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView thirdLabel;

  private MobileDataBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel, @NonNull TextView mobileDataLabel, @NonNull TextView secondaryLabel, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.mobileDataLabel = mobileDataLabel;
    this.secondaryLabel = secondaryLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.island_mobile_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.mobileDataLabel;
      TextView mobileDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new MobileDataBinding((LinearLayout) rootView, firstLabel, mobileDataLabel, secondaryLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
