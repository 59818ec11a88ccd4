/*
 * Inflates or wraps the theme_options layout and exposes its child views as typed public fields,
 * plus the ConstraintLayout root. One field, optionEditNotification, is not a view but a nested
 * TextOptionsBinding. bind builds it by passing that binding the view found at
 * option_edit_notification. bind checks ids in a fixed order; on success it fills the immutable
 * fields through the private constructor, and on the first missing id it throws naming it.
 * parentView and getRoot hold the same root object.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.zentenix.phone.ios.views.customviews.GradientTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from font_one, an id that does not match this field's name.
   */
  @NonNull
  public final LinearLayout btnNotiFromScreen;

  /**
   * A GradientTextView read from first_text. The layout must declare that class or a subclass
   * there, or the cast in bind throws.
   */
  @NonNull
  public final GradientTextView btnStartNotification;

  @NonNull
  public final ImageView imgEdit;

  /**
   * Holds a binding object rather than a view. The included layout's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final TextOptionsBinding optionEditNotification;

  @NonNull
  public final LinearLayout optionSettingDynamic;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Assigned the cast root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextViewCustomFont txtDesOptionTheme;

  /**
   * A ProgressBar read from native_loading, the same id StatusRowBinding reads for nativeLoading.
   */
  @NonNull
  public final ProgressBar txtLoading;

  @NonNull
  public final TextViewCustomFont txtNameApp;

  /**
   * Cast to RelativeLayout in bind despite the txt prefix, so that view must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout txtNumberDynamic;

  @NonNull
  public final TextViewCustomFont txtNumberImage;

  @NonNull
  public final TextViewCustomFont txtOptionTheme;

  @NonNull
  public final TextViewCustomFont txtSettingNotification01;

  @NonNull
  public final TextViewCustomFont txtSettingNotification02;

  @NonNull
  public final TextViewCustomFont txtSettingNotification03;

  @NonNull
  public final TextViewCustomFont txtSettingNotification04;

  @NonNull
  public final TextViewCustomFont txtSettingNotification05;

  @NonNull
  public final TextViewCustomFont txtSettingNotification06;

  @NonNull
  public final TextViewCustomFont txtSettingNotification07;

  @NonNull
  public final View viewLine01;

  /**
   * Only bind calls this. Most parameters are TextViewCustomFont in a long run, so keeping their
   * order identical to the call in bind is what puts each view in the right field; a swap would
   * still compile.
   */
  private ThemeOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnNotiFromScreen,
      @NonNull GradientTextView btnStartNotification, @NonNull ImageView imgEdit,
      @NonNull TextOptionsBinding optionEditNotification, @NonNull LinearLayout optionSettingDynamic,
      @NonNull ConstraintLayout titleLayout, @NonNull ConstraintLayout parentView,
      @NonNull TextViewCustomFont txtDesOptionTheme, @NonNull ProgressBar txtLoading,
      @NonNull TextViewCustomFont txtNameApp, @NonNull RelativeLayout txtNumberDynamic,
      @NonNull TextViewCustomFont txtNumberImage, @NonNull TextViewCustomFont txtOptionTheme,
      @NonNull TextViewCustomFont txtSettingNotification01,
      @NonNull TextViewCustomFont txtSettingNotification02,
      @NonNull TextViewCustomFont txtSettingNotification03,
      @NonNull TextViewCustomFont txtSettingNotification04,
      @NonNull TextViewCustomFont txtSettingNotification05,
      @NonNull TextViewCustomFont txtSettingNotification06,
      @NonNull TextViewCustomFont txtSettingNotification07, @NonNull View viewLine01) {
    this.rootView = rootView;
    this.btnNotiFromScreen = btnNotiFromScreen;
    this.btnStartNotification = btnStartNotification;
    this.imgEdit = imgEdit;
    this.optionEditNotification = optionEditNotification;
    this.optionSettingDynamic = optionSettingDynamic;
    this.titleLayout = titleLayout;
    this.parentView = parentView;
    this.txtDesOptionTheme = txtDesOptionTheme;
    this.txtLoading = txtLoading;
    this.txtNameApp = txtNameApp;
    this.txtNumberDynamic = txtNumberDynamic;
    this.txtNumberImage = txtNumberImage;
    this.txtOptionTheme = txtOptionTheme;
    this.txtSettingNotification01 = txtSettingNotification01;
    this.txtSettingNotification02 = txtSettingNotification02;
    this.txtSettingNotification03 = txtSettingNotification03;
    this.txtSettingNotification04 = txtSettingNotification04;
    this.txtSettingNotification05 = txtSettingNotification05;
    this.txtSettingNotification06 = txtSettingNotification06;
    this.txtSettingNotification07 = txtSettingNotification07;
    this.viewLine01 = viewLine01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The explicit addView attaches it
    // afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeOptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so on a break it holds the id that failed. The block ends in a
    // return, so the lines after it run only after a break.
    missingId: {
      id = R.id.font_one;
      LinearLayout btnNotiFromScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNotiFromScreen == null) {
        break missingId;
      }

      id = R.id.first_text;
      GradientTextView btnStartNotification = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStartNotification == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.option_edit_notification;
      // Kept as a plain View because it is handed to TextOptionsBinding.bind rather than cast. The
      // null check comes first, so that bind is never given null.
      View optionEditNotification = ViewBindings.findChildViewById(rootView, id);
      if (optionEditNotification == null) {
        break missingId;
      }
      // The nested bind runs before option_setting_dynamic and the later ids are checked. Whatever
      // it does with an incomplete included layout therefore happens first, and only a miss among
      // this method's own ids reaches the message at the end.
      TextOptionsBinding editNotificationBinding = TextOptionsBinding.bind(optionEditNotification);

      id = R.id.option_setting_dynamic;
      LinearLayout optionSettingDynamic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionSettingDynamic == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Casting the root cannot miss, so no id is set here; a root of another type throws
      // ClassCastException.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.txt_des_option_theme;
      TextViewCustomFont txtDesOptionTheme = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtDesOptionTheme == null) {
        break missingId;
      }

      // native_loading is the id read for txtLoading, which is a ProgressBar rather than a text
      // view.
      id = R.id.native_loading;
      ProgressBar txtLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_name_app;
      TextViewCustomFont txtNameApp = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtNameApp == null) {
        break missingId;
      }

      id = R.id.txt_number_dynamic;
      RelativeLayout txtNumberDynamic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberDynamic == null) {
        break missingId;
      }

      id = R.id.txt_number_image;
      TextViewCustomFont txtNumberImage = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberImage == null) {
        break missingId;
      }

      id = R.id.txt_option_theme;
      TextViewCustomFont txtOptionTheme = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtOptionTheme == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification01;
      TextViewCustomFont txtSettingNotification01 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification01 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification02;
      TextViewCustomFont txtSettingNotification02 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification02 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification03;
      TextViewCustomFont txtSettingNotification03 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification03 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification04;
      TextViewCustomFont txtSettingNotification04 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification04 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification05;
      TextViewCustomFont txtSettingNotification05 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification05 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification06;
      TextViewCustomFont txtSettingNotification06 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification06 == null) {
        break missingId;
      }

      id = R.id.txt_setting_notification07;
      TextViewCustomFont txtSettingNotification07 = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification07 == null) {
        break missingId;
      }

      id = R.id.view_line01;
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is passed for optionEditNotification, and
      // the root is passed twice: once as rootView and once as parentView.
      return new ThemeOptionsBinding((ConstraintLayout) rootView, btnNotiFromScreen,
          btnStartNotification, imgEdit, editNotificationBinding, optionSettingDynamic,
          titleLayout, parentView, txtDesOptionTheme, txtLoading, txtNameApp, txtNumberDynamic,
          txtNumberImage, txtOptionTheme, txtSettingNotification01, txtSettingNotification02,
          txtSettingNotification03, txtSettingNotification04, txtSettingNotification05,
          txtSettingNotification06, txtSettingNotification07, viewLine01);
    }
    // getResourceName converts the failed numeric id into its resource name, so the message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
