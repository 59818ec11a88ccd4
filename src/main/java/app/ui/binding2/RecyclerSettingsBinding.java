/*
 * Gives typed access to the nineteen named child views of the recycler_settings layout and to its
 * root. Both inflate overloads build the view tree and pass its root to bind, which resolves each
 * child by id in a fixed order and only then calls the private constructor. This means every
 * public field of a returned instance is non-null. Callers holding an already inflated tree can
 * call bind directly. An instance keeps nothing beyond these final references, each assigned once.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class RecyclerSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  public final CardView firstCard;

  public final CardView secondCard;

  public final CardView thirdCard;

  public final View firstView;

  public final ImageView imageView;

  public final ConstraintLayout innerLayout;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  public final AppCompatTextView fourthText;

  public final CardView fourthCard;

  public final TextViewCustomFont customFontText;

  public final AppCompatTextView fifthText;

  public final View secondView;

  public final OsSwitchView firstSwitch;

  public final OsSwitchView secondSwitch;

  /**
   * Private, so bind is the only path to an instance; the arguments are stored unchecked because
   * bind has already rejected every null.
   */
  private RecyclerSettingsBinding(ConstraintLayout rootView, FrameLayout frameLayout,
      CardView firstCard, CardView secondCard, CardView thirdCard, View firstView,
      ImageView imageView, ConstraintLayout innerLayout, LinearLayout linearLayout,
      RecyclerView recyclerView, AppCompatTextView firstText, AppCompatTextView secondText,
      AppCompatTextView thirdText, AppCompatTextView fourthText, CardView fourthCard,
      TextViewCustomFont customFontText, AppCompatTextView fifthText, View secondView,
      OsSwitchView firstSwitch, OsSwitchView secondSwitch) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.firstView = firstView;
    this.imageView = imageView;
    this.innerLayout = innerLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fourthCard = fourthCard;
    this.customFontText = customFontText;
    this.fifthText = fifthText;
    this.secondView = secondView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no layout params from a container and stays detached;
   * the caller must attach getRoot() itself.
   */
  public static RecyclerSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the parent only supplies layout
   * params and inflate returns the layout's own root rather than the parent. Attaching is then
   * done by hand with addView. Passing true with a null parent fails with a NullPointerException
   * at addView.
   */
  public static RecyclerSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search beneath rootView, and the final cast needs rootView itself to be a
   * ConstraintLayout. Otherwise a ClassCastException is thrown, but only after all nineteen
   * lookups succeed.
   */
  public static RecyclerSettingsBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the id
    // that failed. The block otherwise always ends in a return, so the code after it runs only on
    // a miss.
    missingId: {
      id = R.id.ad_frame;
      // findChildViewById is generic, so this assignment casts its result. A view that has this id
      // but another class raises a ClassCastException here, not the NullPointerException below.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.first_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.third_card;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.divider;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_settings_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_settings_first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.recycler_settings_second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.back_card;
      CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = R.id.custom_font_text;
      TextViewCustomFont customFontText = ViewBindings.findChildViewById(rootView, id);
      if (customFontText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.first_switch;
      OsSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.second_switch;
      OsSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      return new RecyclerSettingsBinding((ConstraintLayout) rootView, frameLayout, firstCard,
          secondCard, thirdCard, firstView, imageView, innerLayout, linearLayout, recyclerView,
          firstText, secondText, thirdText, fourthText, fourthCard, customFontText, fifthText,
          secondView, firstSwitch, secondSwitch);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name, so a missing ad_frame
    // yields a message ending in ":id/ad_frame".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lost one of these ids fail at
    // bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
