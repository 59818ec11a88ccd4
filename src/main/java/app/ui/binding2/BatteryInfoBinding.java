/*
 * Holds typed references to the views of the battery_info layout so callers can reach them without
 * looking them up again. inflate builds the view tree and hands its root to bind. bind finds five
 * child views by ID in a fixed order and passes them, with the root, to the private constructor.
 * If the layout lacks any of those IDs, bind throws instead of returning a partial binding.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elsanor.zentenix.phone.ios.views.customviews.CustomBatteryView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BatteryInfoBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts the given view to that type before it
   * is stored here and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomBatteryView batteryView;

  private BatteryInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CustomBatteryView batteryView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.batteryView = batteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // is what bind needs. A non-null parent still supplies layout params. attachToParent true
    // requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.battery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.battery_info_icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.battery_info_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.battery_info_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.battery_view;
      CustomBatteryView batteryView = (CustomBatteryView) ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast throws ClassCastException if the
      // battery_info root element is not a ConstraintLayout.
      return new BatteryInfoBinding((ConstraintLayout) rootView, iconView, animationView, titleText,
          subtitleText, batteryView);
    }
    // Turns the numeric ID left by the failed lookup into its resource name for the message. For
    // example, a layout with no title view leaves id at battery_info_title_text, so the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
