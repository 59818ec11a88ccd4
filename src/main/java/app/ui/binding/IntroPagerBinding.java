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
import com.lanrivio.base.startpage.startpage.custom.IndicatorLinearView;
import com.lanrivio.base.startpage.startpage.dotsindicator.SimpleDotsIndicator;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import r0.a_2;
import r0.b_2;

/**
 * Binds the introPager layout, including a nested LottieCardBinding for the slide child.
 */
public final class IntroPagerBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final FrameLayout bottomFrame;

  public final LinearLayout buttonRow;

  public final ConstraintLayout contentRoot;

  public final FrameLayout dotsContainer;

  public final SimpleDotsIndicator dotsIndicator;

  public final IndicatorLinearView indicatorView;

  public final LottieAnimationView animation;

  public final ImageView logo;

  public final FrameLayout nextContainer;

  public final FrameLayout overlay;

  public final FrameLayout skipContainer;

  public final LottieCardBinding slideBinding;

  public final TabLayout tabs;

  public final CheckBox agreeCheckBox;

  public final TextView agreeText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ViewPager2 pager;

  private IntroPagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomFrame,
      @NonNull LinearLayout buttonRow, @NonNull ConstraintLayout contentRoot,
      @NonNull FrameLayout dotsContainer, @NonNull SimpleDotsIndicator dotsIndicator,
      @NonNull IndicatorLinearView indicatorView, @NonNull LottieAnimationView animation,
      @NonNull ImageView logo, @NonNull FrameLayout nextContainer, @NonNull FrameLayout overlay,
      @NonNull FrameLayout skipContainer, @NonNull LottieCardBinding slideBinding,
      @NonNull TabLayout tabs, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreeText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ViewPager2 pager) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * The lookup order decides which ID the exception names when several views are missing, because
   * the first null wins. Reordering these steps changes the reported name.
   */
  @NonNull
  public static IntroPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.skipContainer;
      FrameLayout skipContainer = (FrameLayout) b_2.a(rootView, id);
      if (skipContainer == null) {
        break missingId;
      }

      id = ViewIds.nextContainer;
      FrameLayout nextContainer = (FrameLayout) b_2.a(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = ViewIds.dotsContainer;
      FrameLayout dotsContainer = (FrameLayout) b_2.a(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The logo field is looked up under ViewIds.icon, not under a logo ID. Renaming either side
      // breaks this binding.
      id = ViewIds.icon;
      ImageView logo = (ImageView) b_2.a(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.agreeCheckBox;
      CheckBox agreeCheckBox = (CheckBox) b_2.a(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.agreeText;
      TextView agreeText = (TextView) b_2.a(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = ViewIds.dotsIndicator;
      SimpleDotsIndicator dotsIndicator = (SimpleDotsIndicator) b_2.a(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = ViewIds.buttonRow;
      LinearLayout buttonRow = (LinearLayout) b_2.a(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ViewIds.indicatorView;
      IndicatorLinearView indicatorView = (IndicatorLinearView) b_2.a(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = ViewIds.bottomFrame;
      FrameLayout bottomFrame = (FrameLayout) b_2.a(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.slide;
      // Kept as a plain View and handed to LottieCardBinding.bind, which throws on its own missing
      // children and names their IDs.
      View slideBinding = b_2.a(rootView, id);
      if (slideBinding == null) {
        break missingId;
      }
      LottieCardBinding binding_slideBinding = LottieCardBinding.bind(slideBinding);

      // The overlay field is read from the container ID.
      id = ViewIds.container;
      FrameLayout overlay = (FrameLayout) b_2.a(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentRoot is the root view itself, so it and rootView refer to the same object. With no
      // lookup here, it can never be the ID named in the exception.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.pageAnimation;
      LottieAnimationView animation = (LottieAnimationView) b_2.a(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      TabLayout tabs = (TabLayout) b_2.a(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = (ViewPager2) b_2.a(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Nineteen positional arguments, several of them FrameLayouts, so swapping a pair still
      // compiles. Keep the order in step with the constructor.
      return new IntroPagerBinding((ConstraintLayout) rootView, bottomFrame, buttonRow, contentRoot,
          dotsContainer, dotsIndicator, indicatorView, animation, logo, nextContainer, overlay,
          skipContainer, binding_slideBinding, tabs, agreeCheckBox, agreeText, subtitleText, titleText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.introPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
