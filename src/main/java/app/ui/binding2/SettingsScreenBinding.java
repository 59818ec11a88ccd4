/*
 * Gives typed access to the settings_screen layout. It binds eighteen child views plus one
 * included layout, the header, which gets its own nested binding object. The inflate overloads
 * produce the view tree and hand its root to bind. bind resolves each id in a fixed order,
 * delegates the header's subtree to IncludedLayoutBinding.bind, and only then calls the private
 * constructor. Every public field of a returned instance is therefore non-null. References are
 * final and set once, so the binding never changes after creation.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.views.customviews.SettingsItem;

public final class SettingsScreenBinding implements ViewBinding {
  /**
   * Same object passed to bind, narrowed to ConstraintLayout by the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout firstFrame;

  public final NestedScrollView scrollView;

  public final CardView card;

  public final View separatorView;

  public final SettingsItem firstItem;

  public final AppCompatTextView firstText;

  /**
   * Unlike the other fields this is a binding, not a view; the included layout's own children are
   * reached through it.
   */
  public final IncludedLayoutBinding header;

  public final FrameLayout secondFrame;

  public final SettingsItem secondItem;

  public final OsSwitchView switchView;

  public final TextView secondText;

  public final SettingsItem thirdItem;

  public final SettingsItem fourthItem;

  public final SettingsItem fifthItem;

  public final SettingsItem sixthItem;

  public final SettingsItem seventhItem;

  public final SettingsItem eighthItem;

  public final SettingsItem ninthItem;

  public final SettingsItem tenthItem;

  /**
   * Reachable only from bind, which guarantees no argument is null, so nothing is validated here.
   */
  private SettingsScreenBinding(ConstraintLayout rootView, FrameLayout firstFrame,
      NestedScrollView scrollView, CardView card, View separatorView, SettingsItem firstItem,
      AppCompatTextView firstText, IncludedLayoutBinding header, FrameLayout secondFrame,
      SettingsItem secondItem, OsSwitchView switchView, TextView secondText,
      SettingsItem thirdItem, SettingsItem fourthItem, SettingsItem fifthItem,
      SettingsItem sixthItem, SettingsItem seventhItem, SettingsItem eighthItem,
      SettingsItem ninthItem, SettingsItem tenthItem) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.scrollView = scrollView;
    this.card = card;
    this.separatorView = separatorView;
    this.firstItem = firstItem;
    this.firstText = firstText;
    this.header = header;
    this.secondFrame = secondFrame;
    this.secondItem = secondItem;
    this.switchView = switchView;
    this.secondText = secondText;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.seventhItem = seventhItem;
    this.eighthItem = eighthItem;
    this.ninthItem = ninthItem;
    this.tenthItem = tenthItem;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is returned detached for
   * the caller to place.
   */
  public static SettingsScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the parent only contributes layout params and bind receives this
   * layout's root instead of the parent. Attachment, when requested, happens afterwards through
   * addView, which throws a NullPointerException if the parent is null.
   */
  public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry every id below. A wrong root class
   * surfaces as a ClassCastException only after all lookups have passed.
   */
  public static SettingsScreenBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // A break leaves id set to the lookup that failed; completing the block always returns, so the
    // lines after it handle only misses.
    missingId: {
      id = R.id.ad_frame;
      // The generic lookup casts on assignment, so a view found under this id with an unexpected
      // class throws ClassCastException here.
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.settings_screen_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_screen_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.divider;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.first_item;
      SettingsItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is located as a plain View because only its existence is checked at this level.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Its children are resolved by the nested binding; any exception that call throws passes
      // straight out of this method, bypassing the message built below.
      IncludedLayoutBinding header = IncludedLayoutBinding.bind(headerView);

      id = R.id.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.second_item;
      SettingsItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.settings_screen_switch_view;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_item;
      SettingsItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      SettingsItem fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.fifth_item;
      SettingsItem fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.sixth_item;
      SettingsItem sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }

      id = R.id.seventh_item;
      SettingsItem seventhItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhItem == null) {
        break missingId;
      }

      id = R.id.eighth_item;
      SettingsItem eighthItem = ViewBindings.findChildViewById(rootView, id);
      if (eighthItem == null) {
        break missingId;
      }

      id = R.id.ninth_item;
      SettingsItem ninthItem = ViewBindings.findChildViewById(rootView, id);
      if (ninthItem == null) {
        break missingId;
      }

      id = R.id.tenth_item;
      SettingsItem tenthItem = ViewBindings.findChildViewById(rootView, id);
      if (tenthItem == null) {
        break missingId;
      }

      return new SettingsScreenBinding((ConstraintLayout) rootView, firstFrame, scrollView, card,
          separatorView, firstItem, firstText, header, secondFrame, secondItem, switchView,
          secondText, thirdItem, fourthItem, fifthItem, sixthItem, seventhItem, eighthItem,
          ninthItem, tenthItem);
    }
    // getResourceName gives a "package:type/entry" string, so a missing tenth_item produces a
    // message ending in ":id/tenth_item".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps every public field usable without null checks later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
