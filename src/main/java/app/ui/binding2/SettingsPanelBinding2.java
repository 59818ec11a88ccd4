/*
 * Inflates the settings_panel_2 layout and gathers its child views into one object of typed,
 * non-null, final fields. Control runs from inflate to inflateWithParent, which inflates the
 * layout, optionally adds it to a parent, and hands the root to bind. Callers holding a root
 * inflated some other way can call bind directly. bind looks up each required id in a fixed order
 * and throws a NullPointerException at the first one that is absent. Only when every lookup
 * succeeds does it pass the views to the private constructor, which writes each field once.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSliderView;
import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.customviews.CustomScrollView;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for layout R.layout.settings_panel_2.
 */
public final class SettingsPanelBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the cast root both here and as rootContainer, so these two
   * fields hold the same object and either can be used.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from R.id.title_text, not from an id spelled like this field, so search the layout for
   * title_text when changing this view.
   */
  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Filled from R.id.ad_frame. The view under that id must be a FrameLayout or a subclass; any
   * other class makes bind fail with a ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * cardOne through cardFive are declared as CardView. MaterialCardView extends CardView, so a
   * material card under these ids would still bind, but a non-card view would not.
   */
  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  /**
   * A nested ConstraintLayout found below the root, so it is a different object from rootLayout
   * and rootContainer.
   */
  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * The layout must declare TextViewCustomFont, or a subclass of it, under label_text_one. A plain
   * TextView there fails the assignment in bind.
   */
  @NonNull
  public final TextViewCustomFont labelTextOne;

  @NonNull
  public final TextViewCustomFont labelTextTwo;

  @NonNull
  public final CardView cardSix;

  @NonNull
  public final TextView textSummary;

  /**
   * Filled from R.id.divider. It is typed as plain View, so any widget class under that id binds;
   * only a missing id fails.
   */
  @NonNull
  public final View dividerOne;

  /** The root view itself, exposed under its own id. */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Typed as MaterialCardView, which is stricter than the CardView fields. A plain CardView under
   * material_card_one would not bind here.
   */
  @NonNull
  public final MaterialCardView materialCardOne;

  @NonNull
  public final ConstraintLayout rowLayoutTwo;

  @NonNull
  public final MaterialCardView materialCardTwo;

  @NonNull
  public final ConstraintLayout rowLayoutThree;

  /**
   * SwitchView and OsSwitchView are unrelated types from different packages. Each switch id must
   * carry the exact class its field declares, or bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchView switchOne;

  @NonNull
  public final SwitchView switchTwo;

  @NonNull
  public final OsSwitchView osSwitchOne;

  @NonNull
  public final OsSwitchView osSwitchTwo;

  @NonNull
  public final ImageView iconOne;

  /**
   * Unlike iconOne (icon_one), this field and iconThree use ids prefixed with settings_panel_2_.
   * Renaming must keep each spelling as bind uses it.
   */
  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final LinearLayout linearSection;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  /**
   * Filled from settings_panel_2_scroll_view. The layout must use CustomScrollView or a subclass
   * there; a stock ScrollView would fail the assignment.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final FrameLayout frameLayoutTwo;

  /**
   * Each SeekBar field is followed by an OsSliderView field. bind looks up both members of every
   * pair separately, and each one is required on its own.
   */
  @NonNull
  public final SeekBar seekBarOne;

  @NonNull
  public final OsSliderView sliderOne;

  @NonNull
  public final SeekBar seekBarTwo;

  @NonNull
  public final OsSliderView sliderTwo;

  @NonNull
  public final SeekBar seekBarThree;

  @NonNull
  public final OsSliderView sliderThree;

  @NonNull
  public final SeekBar seekBarFour;

  @NonNull
  public final OsSliderView sliderFour;

  @NonNull
  public final SeekBar seekBarFive;

  @NonNull
  public final OsSliderView sliderFive;

  @NonNull
  public final CardView cardSeven;

  @NonNull
  public final AppCompatTextView textValueOne;

  @NonNull
  public final SwitchView switchThree;

  @NonNull
  public final OsSwitchView osSwitchThree;

  @NonNull
  public final OsSwitchView osSwitchFour;

  @NonNull
  public final SwitchView switchFour;

  @NonNull
  public final OsSwitchView osSwitchFive;

  @NonNull
  public final AppCompatTextView textValueTwo;

  /**
   * Declared as TextView, looser than the AppCompatTextView fields around it, so any TextView
   * subclass under text_value_three binds.
   */
  @NonNull
  public final TextView textValueThree;

  @NonNull
  public final AppCompatTextView textValueFour;

  @NonNull
  public final AppCompatTextView textValueFive;

  @NonNull
  public final AppCompatTextView textValueSix;

  @NonNull
  public final TextView textLabelOne;

  /**
   * Filled from R.id.back_card rather than an id matching this name.
   */
  @NonNull
  public final CardView cardEight;

  @NonNull
  public final TextViewCustomFont labelTextThree;

  @NonNull
  public final AppCompatTextView textValueSeven;

  @NonNull
  public final TextView textLabelTwo;

  @NonNull
  public final AppCompatTextView textValueEight;

  @NonNull
  public final AppCompatTextView textValueNine;

  @NonNull
  public final AppCompatTextView textValueTen;

  @NonNull
  public final AppCompatTextView textValueEleven;

  @NonNull
  public final CardView cardNine;

  @NonNull
  public final ConstraintLayout rowLayoutFour;

  @NonNull
  public final ConstraintLayout rowLayoutFive;

  /**
   * Filled from R.id.second_view. Typed as View, so only the presence of the id is checked, not
   * its class.
   */
  @NonNull
  public final View dividerSix;

  /**
   * Only bind calls this private constructor, and its arguments are purely positional. Many
   * parameters share a type, such as five SeekBars, five OsSliderViews and many
   * AppCompatTextViews. Swapping two of the same type in the call still compiles but binds fields
   * to the wrong widgets, so parameter order and the call in bind must change together.
   */
  private SettingsPanelBinding2(@NonNull final ConstraintLayout rootLayout,
      @NonNull final AppCompatTextView headerText, @NonNull final FrameLayout frameContainer,
      @NonNull final AppCompatTextView subtitleText, @NonNull final CardView cardOne,
      @NonNull final CardView cardTwo, @NonNull final CardView cardThree,
      @NonNull final CardView cardFour, @NonNull final CardView cardFive,
      @NonNull final ConstraintLayout sectionContainer, @NonNull final LinearLayout listLayout,
      @NonNull final TextViewCustomFont labelTextOne,
      @NonNull final TextViewCustomFont labelTextTwo, @NonNull final CardView cardSix,
      @NonNull final TextView textSummary, @NonNull final View dividerOne,
      @NonNull final ConstraintLayout rootContainer,
      @NonNull final MaterialCardView materialCardOne, @NonNull final ConstraintLayout rowLayoutTwo,
      @NonNull final MaterialCardView materialCardTwo,
      @NonNull final ConstraintLayout rowLayoutThree, @NonNull final SwitchView switchOne,
      @NonNull final SwitchView switchTwo, @NonNull final OsSwitchView osSwitchOne,
      @NonNull final OsSwitchView osSwitchTwo, @NonNull final ImageView iconOne,
      @NonNull final ImageView iconTwo, @NonNull final ImageView iconThree,
      @NonNull final LinearLayout linearSection, @NonNull final View dividerTwo,
      @NonNull final View dividerThree, @NonNull final View dividerFour,
      @NonNull final View dividerFive, @NonNull final CustomScrollView scrollView,
      @NonNull final FrameLayout frameLayoutTwo, @NonNull final SeekBar seekBarOne,
      @NonNull final OsSliderView sliderOne, @NonNull final SeekBar seekBarTwo,
      @NonNull final OsSliderView sliderTwo, @NonNull final SeekBar seekBarThree,
      @NonNull final OsSliderView sliderThree, @NonNull final SeekBar seekBarFour,
      @NonNull final OsSliderView sliderFour, @NonNull final SeekBar seekBarFive,
      @NonNull final OsSliderView sliderFive, @NonNull final CardView cardSeven,
      @NonNull final AppCompatTextView textValueOne, @NonNull final SwitchView switchThree,
      @NonNull final OsSwitchView osSwitchThree, @NonNull final OsSwitchView osSwitchFour,
      @NonNull final SwitchView switchFour, @NonNull final OsSwitchView osSwitchFive,
      @NonNull final AppCompatTextView textValueTwo, @NonNull final TextView textValueThree,
      @NonNull final AppCompatTextView textValueFour, @NonNull final AppCompatTextView textValueFive,
      @NonNull final AppCompatTextView textValueSix, @NonNull final TextView textLabelOne,
      @NonNull final CardView cardEight, @NonNull final TextViewCustomFont labelTextThree,
      @NonNull final AppCompatTextView textValueSeven, @NonNull final TextView textLabelTwo,
      @NonNull final AppCompatTextView textValueEight,
      @NonNull final AppCompatTextView textValueNine, @NonNull final AppCompatTextView textValueTen,
      @NonNull final AppCompatTextView textValueEleven, @NonNull final CardView cardNine,
      @NonNull final ConstraintLayout rowLayoutFour, @NonNull final ConstraintLayout rowLayoutFive,
      @NonNull final View dividerSix) {
    // Each assignment stores its argument unchanged. No null checks are needed here, because bind
    // has already rejected a null result for every looked-up view, and the root comes from a cast
    // of a non-null parameter.
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.sectionContainer = sectionContainer;
    this.listLayout = listLayout;
    this.labelTextOne = labelTextOne;
    this.labelTextTwo = labelTextTwo;
    this.cardSix = cardSix;
    this.textSummary = textSummary;
    this.dividerOne = dividerOne;
    // Receives the same reference as rootLayout, because bind passes rootContainer in both
    // positions.
    this.rootContainer = rootContainer;
    this.materialCardOne = materialCardOne;
    this.rowLayoutTwo = rowLayoutTwo;
    this.materialCardTwo = materialCardTwo;
    this.rowLayoutThree = rowLayoutThree;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.osSwitchOne = osSwitchOne;
    this.osSwitchTwo = osSwitchTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.linearSection = linearSection;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.scrollView = scrollView;
    this.frameLayoutTwo = frameLayoutTwo;
    this.seekBarOne = seekBarOne;
    this.sliderOne = sliderOne;
    this.seekBarTwo = seekBarTwo;
    this.sliderTwo = sliderTwo;
    this.seekBarThree = seekBarThree;
    this.sliderThree = sliderThree;
    this.seekBarFour = seekBarFour;
    this.sliderFour = sliderFour;
    this.seekBarFive = seekBarFive;
    this.sliderFive = sliderFive;
    this.cardSeven = cardSeven;
    this.textValueOne = textValueOne;
    this.switchThree = switchThree;
    this.osSwitchThree = osSwitchThree;
    this.osSwitchFour = osSwitchFour;
    this.switchFour = switchFour;
    this.osSwitchFive = osSwitchFive;
    this.textValueTwo = textValueTwo;
    this.textValueThree = textValueThree;
    this.textValueFour = textValueFour;
    this.textValueFive = textValueFive;
    this.textValueSix = textValueSix;
    this.textLabelOne = textLabelOne;
    this.cardEight = cardEight;
    this.labelTextThree = labelTextThree;
    this.textValueSeven = textValueSeven;
    this.textLabelTwo = textLabelTwo;
    this.textValueEight = textValueEight;
    this.textValueNine = textValueNine;
    this.textValueTen = textValueTen;
    this.textValueEleven = textValueEleven;
    this.cardNine = cardNine;
    this.rowLayoutFour = rowLayoutFour;
    this.rowLayoutFive = rowLayoutFive;
    this.dividerSix = dividerSix;
  }

  /**
   * Overrides ViewBinding.getRoot with a ConstraintLayout return type, so callers get the layout
   * class without a cast. The result is exactly the view bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent, the inflated root has no parent from which to build LayoutParams, so
   * layout_* attributes on the layout's root element are not applied to it. The view is also left
   * unattached for the caller to place.
   */
  @NonNull
  public static SettingsPanelBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called directly.
   * With a null parent and true, a NullPointerException is thrown after inflation and before bind
   * runs.
   */
  @NonNull
  public static SettingsPanelBinding2 inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent. bind needs that
    // root to cast to ConstraintLayout. parent is still used here to generate LayoutParams for the
    // root.
    final View root = inflater.inflate(R.layout.settings_panel_2, parent, false);
    // The view is added to parent by hand, before bind checks any ids. If bind then throws for a
    // missing view, the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root returned by inflate goes into bind, which both validates it and builds the
    // binding.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must hold one view of a compatible type for each id
   * looked up below. Lookups run in the same order as the fields, so when several ids are missing,
   * the first one in that order is the one reported. Any failure aborts the whole bind; no partial
   * binding is returned.
   */
  @NonNull
  public static SettingsPanelBinding2 bind(@NonNull final View rootView) {
    // findChildViewById returns null when no view has the id, which the next check turns into an
    // exception. Its generic result is assigned to the declared type, so a view of an incompatible
    // class under the id throws a ClassCastException here instead.
    final AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (headerText == null) {
      // getResourceName turns the numeric id into its readable package:type/entry name, so the
      // message names title_text instead of an integer.
      final String missingId = rootView.getResources().getResourceName(R.id.title_text);
      // Example: if the layout lacks title_text, bind stops at this first check with "Missing
      // required view with ID: " followed by that resource name, and no later id is examined.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // ad_frame is as mandatory as every other id. A layout variant without it makes bind throw,
    // whether or not any caller reads frameContainer.
    final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.ad_frame);
    if (frameContainer == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.ad_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
    if (subtitleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.subtitle_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The five card lookups run back to back. Removing a card from the layout requires removing
    // its lookup, field and constructor parameter together.
    final CardView cardOne = ViewBindings.findChildViewById(rootView, R.id.card_one);
    if (cardOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardTwo = ViewBindings.findChildViewById(rootView, R.id.card_two);
    if (cardTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardThree = ViewBindings.findChildViewById(rootView, R.id.card_three);
    if (cardThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardFour = ViewBindings.findChildViewById(rootView, R.id.card_four);
    if (cardFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardFive = ViewBindings.findChildViewById(rootView, R.id.card_five);
    if (cardFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Found by id below the root. This ConstraintLayout is separate from the root that bind casts
    // further down.
    final ConstraintLayout sectionContainer = ViewBindings.findChildViewById(rootView, R.id.section_container);
    if (sectionContainer == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.section_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final LinearLayout listLayout = ViewBindings.findChildViewById(rootView, R.id.list_layout);
    if (listLayout == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.list_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final TextViewCustomFont labelTextOne = ViewBindings.findChildViewById(rootView, R.id.label_text_one);
    if (labelTextOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.label_text_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final TextViewCustomFont labelTextTwo = ViewBindings.findChildViewById(rootView, R.id.label_text_two);
    if (labelTextTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.label_text_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardSix = ViewBindings.findChildViewById(rootView, R.id.card_six);
    if (cardSix == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_six);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // textSummary uses the plain TextView type, so the layout may use TextView or any subclass
    // under text_summary.
    final TextView textSummary = ViewBindings.findChildViewById(rootView, R.id.text_summary);
    if (textSummary == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_summary);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The id is divider, while the field is dividerOne. The other dividers use numbered ids, and
    // the last one uses second_view.
    final View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (dividerOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is obtained by casting rather than by a lookup. A rootView that is not a
    // ConstraintLayout throws a ClassCastException here, after the lookups above have succeeded.
    final ConstraintLayout rootContainer = (ConstraintLayout) rootView;
    // A MaterialCardView is required under material_card_one. A CardView that is not a
    // MaterialCardView fails at this assignment.
    final MaterialCardView materialCardOne = ViewBindings.findChildViewById(rootView, R.id.material_card_one);
    if (materialCardOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.material_card_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rowLayoutTwo and rowLayoutThree are nested ConstraintLayouts looked up like any other child.
    // rowLayoutFour and rowLayoutFive are looked up near the end of bind.
    final ConstraintLayout rowLayoutTwo = ViewBindings.findChildViewById(rootView, R.id.row_layout_two);
    if (rowLayoutTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.row_layout_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final MaterialCardView materialCardTwo = ViewBindings.findChildViewById(rootView, R.id.material_card_two);
    if (materialCardTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.material_card_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final ConstraintLayout rowLayoutThree = ViewBindings.findChildViewById(rootView, R.id.row_layout_three);
    if (rowLayoutThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.row_layout_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // switchOne and switchTwo must be SwitchView. osSwitchOne and osSwitchTwo must be
    // OsSwitchView. Exchanging the classes in the layout fails with a ClassCastException.
    final SwitchView switchOne = ViewBindings.findChildViewById(rootView, R.id.switch_one);
    if (switchOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.switch_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final SwitchView switchTwo = ViewBindings.findChildViewById(rootView, R.id.switch_two);
    if (switchTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.switch_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSwitchView osSwitchOne = ViewBindings.findChildViewById(rootView, R.id.os_switch_one);
    if (osSwitchOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.os_switch_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSwitchView osSwitchTwo = ViewBindings.findChildViewById(rootView, R.id.os_switch_two);
    if (osSwitchTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.os_switch_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final ImageView iconOne = ViewBindings.findChildViewById(rootView, R.id.icon_one);
    if (iconOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.icon_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The id carries the layout-name prefix, whereas iconOne's id does not.
    final ImageView iconTwo = ViewBindings.findChildViewById(rootView, R.id.settings_panel_2_icon_two);
    if (iconTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.settings_panel_2_icon_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final ImageView iconThree = ViewBindings.findChildViewById(rootView, R.id.settings_panel_2_icon_three);
    if (iconThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.settings_panel_2_icon_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final LinearLayout linearSection = ViewBindings.findChildViewById(rootView, R.id.linear_section);
    if (linearSection == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.linear_section);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The four numbered dividers are plain Views, so each check fails only when its id is absent.
    final View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
    if (dividerTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final View dividerThree = ViewBindings.findChildViewById(rootView, R.id.divider_three);
    if (dividerThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final View dividerFour = ViewBindings.findChildViewById(rootView, R.id.divider_four);
    if (dividerFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final View dividerFive = ViewBindings.findChildViewById(rootView, R.id.divider_five);
    if (dividerFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The scroll container uses a prefixed id and the CustomScrollView type. Both must match the
    // layout for bind to succeed.
    final CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.settings_panel_2_scroll_view);
    if (scrollView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.settings_panel_2_scroll_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Filled from frame_layout_two and held as FrameLayout, separately from frameContainer, which
    // comes from ad_frame.
    final FrameLayout frameLayoutTwo = ViewBindings.findChildViewById(rootView, R.id.frame_layout_two);
    if (frameLayoutTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.frame_layout_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Each SeekBar is looked up just before its OsSliderView. When both members of a pair are
    // missing, the SeekBar is the one named in the exception.
    final SeekBar seekBarOne = ViewBindings.findChildViewById(rootView, R.id.seek_bar_one);
    if (seekBarOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.seek_bar_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSliderView sliderOne = ViewBindings.findChildViewById(rootView, R.id.slider_one);
    if (sliderOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.slider_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final SeekBar seekBarTwo = ViewBindings.findChildViewById(rootView, R.id.seek_bar_two);
    if (seekBarTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.seek_bar_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSliderView sliderTwo = ViewBindings.findChildViewById(rootView, R.id.slider_two);
    if (sliderTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.slider_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // seekBarThree and sliderThree use lower ids than seekBarOne and sliderOne, so the name order
    // differs from the id order here too. In every pair, the OsSliderView id is one above its
    // SeekBar id, e.g. R.id.seek_bar_one and R.id.slider_one.
    final SeekBar seekBarThree = ViewBindings.findChildViewById(rootView, R.id.seek_bar_three);
    if (seekBarThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.seek_bar_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSliderView sliderThree = ViewBindings.findChildViewById(rootView, R.id.slider_three);
    if (sliderThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.slider_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // seekBarFour and sliderFour follow the same pairing and lookup order as the earlier pairs.
    final SeekBar seekBarFour = ViewBindings.findChildViewById(rootView, R.id.seek_bar_four);
    if (seekBarFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.seek_bar_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSliderView sliderFour = ViewBindings.findChildViewById(rootView, R.id.slider_four);
    if (sliderFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.slider_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This is the last SeekBar/OsSliderView pair. After it, the lookups move on to cards, texts
    // and the second group of switches.
    final SeekBar seekBarFive = ViewBindings.findChildViewById(rootView, R.id.seek_bar_five);
    if (seekBarFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.seek_bar_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSliderView sliderFive = ViewBindings.findChildViewById(rootView, R.id.slider_five);
    if (sliderFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.slider_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final CardView cardSeven = ViewBindings.findChildViewById(rootView, R.id.card_seven);
    if (cardSeven == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_seven);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The view under text_value_one must be an AppCompatTextView or a subclass to bind.
    final AppCompatTextView textValueOne = ViewBindings.findChildViewById(rootView, R.id.text_value_one);
    if (textValueOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // In this group the switch types alternate: SwitchView, then OsSwitchView, OsSwitchView,
    // SwitchView and OsSwitchView. Each id must carry the class its line expects.
    final SwitchView switchThree = ViewBindings.findChildViewById(rootView, R.id.switch_three);
    if (switchThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.switch_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSwitchView osSwitchThree = ViewBindings.findChildViewById(rootView, R.id.os_switch_three);
    if (osSwitchThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.os_switch_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSwitchView osSwitchFour = ViewBindings.findChildViewById(rootView, R.id.os_switch_four);
    if (osSwitchFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.os_switch_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final SwitchView switchFour = ViewBindings.findChildViewById(rootView, R.id.switch_four);
    if (switchFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.switch_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final OsSwitchView osSwitchFive = ViewBindings.findChildViewById(rootView, R.id.os_switch_five);
    if (osSwitchFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.os_switch_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // textValueTwo is the first of a run of value texts whose declared types differ,
    // AppCompatTextView here and TextView for textValueThree. Check each type before changing the
    // layout.
    final AppCompatTextView textValueTwo = ViewBindings.findChildViewById(rootView, R.id.text_value_two);
    if (textValueTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final TextView textValueThree = ViewBindings.findChildViewById(rootView, R.id.text_value_three);
    if (textValueThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueFour = ViewBindings.findChildViewById(rootView, R.id.text_value_four);
    if (textValueFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueFive = ViewBindings.findChildViewById(rootView, R.id.text_value_five);
    if (textValueFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueSix = ViewBindings.findChildViewById(rootView, R.id.text_value_six);
    if (textValueSix == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_six);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Declared as a plain TextView, like textLabelTwo, so any TextView subclass under
    // text_label_one binds.
    final TextView textLabelOne = ViewBindings.findChildViewById(rootView, R.id.text_label_one);
    if (textLabelOne == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_label_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The id is back_card, not a numbered card id like those of its neighbours, while the field is
    // named cardEight.
    final CardView cardEight = ViewBindings.findChildViewById(rootView, R.id.back_card);
    if (cardEight == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.back_card);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Like the other two labelText fields, this one needs TextViewCustomFont under its id.
    final TextViewCustomFont labelTextThree = ViewBindings.findChildViewById(rootView, R.id.label_text_three);
    if (labelTextThree == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.label_text_three);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueSeven = ViewBindings.findChildViewById(rootView, R.id.text_value_seven);
    if (textValueSeven == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_seven);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final TextView textLabelTwo = ViewBindings.findChildViewById(rootView, R.id.text_label_two);
    if (textLabelTwo == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_label_two);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // textValueEight through textValueEleven are looked up consecutively, all as
    // AppCompatTextView.
    final AppCompatTextView textValueEight = ViewBindings.findChildViewById(rootView, R.id.text_value_eight);
    if (textValueEight == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_eight);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueNine = ViewBindings.findChildViewById(rootView, R.id.text_value_nine);
    if (textValueNine == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_nine);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueTen = ViewBindings.findChildViewById(rootView, R.id.text_value_ten);
    if (textValueTen == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_ten);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final AppCompatTextView textValueEleven = ViewBindings.findChildViewById(rootView, R.id.text_value_eleven);
    if (textValueEleven == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_value_eleven);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // cardNine is the last CardView looked up. The remaining lookups are two row layouts and a
    // divider.
    final CardView cardNine = ViewBindings.findChildViewById(rootView, R.id.card_nine);
    if (cardNine == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.card_nine);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rowLayoutFour and rowLayoutFive complete the nested ConstraintLayout rows that began with
    // rowLayoutTwo and rowLayoutThree.
    final ConstraintLayout rowLayoutFour = ViewBindings.findChildViewById(rootView, R.id.row_layout_four);
    if (rowLayoutFour == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.row_layout_four);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    final ConstraintLayout rowLayoutFive = ViewBindings.findChildViewById(rootView, R.id.row_layout_five);
    if (rowLayoutFive == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.row_layout_five);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This is the final lookup, so a missing second_view is reported only when every earlier id is
    // present.
    final View dividerSix = ViewBindings.findChildViewById(rootView, R.id.second_view);
    if (dividerSix == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.second_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootContainer is passed twice, first for rootLayout and then for rootContainer, which makes
    // both fields the same object. The argument order must match the constructor's parameter list
    // exactly, since same-typed arguments would otherwise be assigned to the wrong fields without
    // a compile error.
    return new SettingsPanelBinding2(rootContainer, headerText, frameContainer,
        subtitleText, cardOne, cardTwo, cardThree, cardFour, cardFive, sectionContainer, listLayout,
        labelTextOne, labelTextTwo, cardSix, textSummary, dividerOne, rootContainer,
        materialCardOne, rowLayoutTwo,
        materialCardTwo, rowLayoutThree, switchOne, switchTwo, osSwitchOne, osSwitchTwo, iconOne,
        iconTwo, iconThree, linearSection, dividerTwo, dividerThree, dividerFour, dividerFive,
        scrollView, frameLayoutTwo, seekBarOne, sliderOne, seekBarTwo, sliderTwo, seekBarThree,
        sliderThree, seekBarFour, sliderFour, seekBarFive, sliderFive, cardSeven, textValueOne,
        switchThree, osSwitchThree, osSwitchFour, switchFour, osSwitchFive, textValueTwo,
        textValueThree, textValueFour, textValueFive, textValueSix, textLabelOne, cardEight,
        labelTextThree, textValueSeven, textLabelTwo, textValueEight, textValueNine, textValueTen,
        textValueEleven, cardNine, rowLayoutFour, rowLayoutFive, dividerSix);
  }
}
