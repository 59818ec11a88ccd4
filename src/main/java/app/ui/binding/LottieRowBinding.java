/*
 * Binds the lottie_row layout, whose LinearLayout root holds an animation, a label and a nested
 * item. bind checks the animation and label IDs, then finds the view under R.id.lottieItem and
 * passes it to LottieItemBinding.bind. inflate builds the tree and passes its root to bind.
 * RecyclerCardBinding binds its footer row through this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieRowBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the other bindings here, so bind casts the root to that type.
   */
  private final LinearLayout rootView;

  public final LottieAnimationView animation;

  public final TextView label;

  public final LottieItemBinding itemBinding;

  private LottieRowBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animation,
      @NonNull TextView label, @NonNull LottieItemBinding itemBinding) {
    this.rootView = rootView;
    this.animation = animation;
    this.label = label;
    this.itemBinding = itemBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lottieItem;
      // Only presence is checked here; LottieItemBinding.bind checks the item's root and children.
      View itemBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemBinding == null) {
        break missingId;
      }
      // If a view inside the item is missing, this throws from LottieItemBinding.bind, naming the
      // inner ID rather than lottieItem.
      LottieItemBinding binding_itemBinding = LottieItemBinding.bind(itemBinding);

      return new LottieRowBinding((LinearLayout) rootView, animation, label,
          binding_itemBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root for bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lottie_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
