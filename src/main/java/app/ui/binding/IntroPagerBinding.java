/*
 * Binds the intro_pager layout: a set of child views plus a nested LottieCardBinding for the
 * slide, all found under the root passed to bind. inflate builds the tree from that layout and
 * passes its root to bind. bind checks IDs one at a time and throws NullPointerException naming
 * the first absent one. Several fields are read from IDs that differ from their names, so renaming
 * an ID in the layout must be matched here. contentRoot is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrivio.base.startpage.startpage.StartPageIndicator;
import com.lanrivio.base.startpage.startpage.dotsindicator.SimpleDotsIndicator;
import com.google.android.material.tabs.TabLayout;

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntroPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout bottomFrame;

  public final LinearLayout buttonRow;

  /**
   * Not a child: bind sets it to the root, so it is the same object getRoot returns.
   */
  public final ConstraintLayout contentRoot;

  public final FrameLayout dotsContainer;

  public final SimpleDotsIndicator dotsIndicator;

  public final StartPageIndicator indicatorView;

  /**
   * Read from R.id.pageAnimation.
   */
  public final LottieAnimationView animation;

  public final ImageView logo;

  public final FrameLayout nextContainer;

  /**
   * Read from R.id.container, not from an overlay ID.
   */
  public final FrameLayout overlay;

  public final FrameLayout skipContainer;

  /**
   * Nested binding over the view found under R.id.slide; its own fields come from that subtree.
   */
  public final LottieCardBinding slideBinding;

  public final TabLayout tabs;

  public final CheckBox agreeCheckBox;

  public final TextView agreeText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ViewPager2 pager;

  public final TextView nextBtn;

  public final FrameLayout adFrame;

  public final FrameLayout adFrameFirst;

  public final FrameLayout adFrameSecond;

  private IntroPagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomFrame,
      @NonNull LinearLayout buttonRow, @NonNull ConstraintLayout contentRoot,
      @NonNull FrameLayout dotsContainer, @NonNull SimpleDotsIndicator dotsIndicator,
      @NonNull StartPageIndicator indicatorView, @NonNull LottieAnimationView animation,
      @NonNull ImageView logo, @NonNull FrameLayout nextContainer, @NonNull FrameLayout overlay,
      @NonNull FrameLayout skipContainer, @NonNull LottieCardBinding slideBinding,
      @NonNull TabLayout tabs, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreeText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ViewPager2 pager,
      @NonNull TextView nextBtn, @NonNull FrameLayout adFrame, @NonNull FrameLayout adFrameFirst,
      @NonNull FrameLayout adFrameSecond) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.buttonRow = buttonRow;
    this.contentRoot = contentRoot;
    this.dotsContainer = dotsContainer;
    this.dotsIndicator = dotsIndicator;
    this.indicatorView = indicatorView;
    this.animation = animation;
    this.logo = logo;
    this.nextContainer = nextContainer;
    this.overlay = overlay;
    this.skipContainer = skipContainer;
    this.slideBinding = slideBinding;
    this.tabs = tabs;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeText = agreeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.pager = pager;
    this.nextBtn = nextBtn;
    this.adFrame = adFrame;
    this.adFrameFirst = adFrameFirst;
    this.adFrameSecond = adFrameSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still holding the ID that failed.
    missingId: {
      id = R.id.skipContainer;
      FrameLayout skipContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (skipContainer == null) {
        break missingId;
      }

      id = R.id.nextContainer;
      FrameLayout nextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      FrameLayout dotsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The logo field is looked up under R.id.icon, not under a logo ID. Renaming either side
      // breaks this binding.
      id = R.id.icon;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agreeText;
      TextView agreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      SimpleDotsIndicator dotsIndicator = (SimpleDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      StartPageIndicator indicatorView = (StartPageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.slide;
      // Only presence is checked here; LottieCardBinding.bind checks the types inside the slide.
      View slideBinding = ViewBindings.findChildViewById(rootView, id);
      if (slideBinding == null) {
        break missingId;
      }
      // If the slide lacks one of its own children, this throws a NullPointerException naming that
      // inner ID before any outer ID below is checked. It also requires the slide's root to be a
      // ConstraintLayout.
      LottieCardBinding binding_slideBinding = LottieCardBinding.bind(slideBinding);

      id = R.id.container;
      FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs midway through the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even though the IDs above were found.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pageAnimation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      // There is no explicit cast: the generic lookup infers TextView, so a view of another type
      // fails with ClassCastException at this assignment. The same holds for the three ad frames
      // below.
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.adFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.adFrameFirst;
      FrameLayout adFrameFirst = ViewBindings.findChildViewById(rootView, id);
      if (adFrameFirst == null) {
        break missingId;
      }

      id = R.id.adFrameSecond;
      FrameLayout adFrameSecond = ViewBindings.findChildViewById(rootView, id);
      if (adFrameSecond == null) {
        break missingId;
      }

      // Twenty-three positional arguments, several of them FrameLayouts, so swapping a pair still
      // compiles. Keep the order in step with the constructor.
      return new IntroPagerBinding((ConstraintLayout) rootView, bottomFrame, buttonRow, contentRoot,
          dotsContainer, dotsIndicator, indicatorView, animation, logo, nextContainer, overlay,
          skipContainer, binding_slideBinding, tabs, agreeCheckBox, agreeText, subtitleText, titleText, pager,
          nextBtn, adFrame, adFrameFirst, adFrameSecond);
    }
    // Names the last ID tried, which follows lookup order, not constructor order. For example, if
    // both skipContainer and pager are missing, the message names skipContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root, which is the view bind needs;
    // attaching is done below.
    View root = inflater.inflate(R.layout.intro_pager, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
