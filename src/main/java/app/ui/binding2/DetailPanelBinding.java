/*
 * Inflates or wraps the detail_panel layout and exposes its many child views as typed public
 * fields, plus the ConstraintLayout root. inflate hands the new root to bind. bind looks up each
 * child by id in one fixed order and casts it to the field's type. If every view is present, it
 * passes them all to the private constructor; the first missing id ends the lookups with an
 * exception naming it. Several fields are read from ids that do not match their names, and some of
 * those ids are also read by other bindings in this package.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id title_text rather than an id matching this name.
   * RecyclerListBinding2.title reads the same id, so renaming it in a layout affects both
   * bindings.
   */
  @NonNull
  public final AppCompatTextView nameTxt;

  /**
   * Filled from ad_frame, the same id StatusRowBinding reads for nativeContainer.
   */
  @NonNull
  public final FrameLayout sampleContainer;

  @NonNull
  public final ImageView sampleIcon;

  @NonNull
  public final AppCompatImageView sampleImgCatBatteryLow;

  @NonNull
  public final AppCompatImageView sampleImgCatMissedCall;

  @NonNull
  public final AppCompatImageView sampleImgCatSongMusic;

  @NonNull
  public final CardView sampleLayoutView1;

  @NonNull
  public final CardView sampleLayoutView2;

  /**
   * These four are separate lookups whose ids end in 1 to 4. Each view must be a ConstraintLayout,
   * or the cast in bind throws ClassCastException rather than reporting a missing id.
   */
  @NonNull
  public final ConstraintLayout sampleLayoutViewChildrenRootLayout1;

  @NonNull
  public final ConstraintLayout sampleLayoutViewChildrenRootLayout2;

  @NonNull
  public final ConstraintLayout sampleLayoutViewChildrenRootLayout3;

  @NonNull
  public final ConstraintLayout sampleLayoutViewChildrenRootLayout4;

  @NonNull
  public final AppCompatTextView sampleName;

  /**
   * Filled from the id divider. The other three sampleView fields use ids that match their names.
   */
  @NonNull
  public final View sampleView01;

  @NonNull
  public final View sampleView02;

  @NonNull
  public final View sampleView03;

  @NonNull
  public final View sampleView04;

  /**
   * Not a child lookup: bind stores the root itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout sourceRoot;

  @NonNull
  public final AppCompatImageView statusBatteryLow;

  @NonNull
  public final AppCompatImageView statusMissedCall;

  @NonNull
  public final AppCompatImageView statusMusic;

  @NonNull
  public final AppCompatImageView statusWifi;

  @NonNull
  public final ImageView statusMusicIcon;

  @NonNull
  public final ImageView statusWifiSettings;

  /**
   * Typed as TextViewCustomFont, so the view at txt_duration must be that class or a subclass for
   * the cast in bind to pass.
   */
  @NonNull
  public final TextViewCustomFont txtDuration;

  @NonNull
  public final TextView txtNumberMissedCall;

  @NonNull
  public final TextView txtNumberMissedCall02;

  @NonNull
  public final TextView txtPercent;

  @NonNull
  public final TextView txtPercent2;

  /**
   * A CardView, not a text view, read from back_card. RecyclerListBinding2 reads the same id for
   * sampleListViewShowmore.
   */
  @NonNull
  public final CardView txtTimeCounter;

  @NonNull
  public final TextView txtTimeNoti;

  @NonNull
  public final TextView txtTimeNoti02;

  @NonNull
  public final TextView txtTimeNoti03;

  @NonNull
  public final TextView txtTimeNoti04;

  /**
   * Called only from bind, and stores every reference unchanged. Many neighbouring parameters
   * share a type, such as the TextView and AppCompatImageView runs. If their order here and at the
   * call in bind drifts apart, the code still compiles but fills the wrong fields.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView nameTxt,
      @NonNull FrameLayout sampleContainer, @NonNull ImageView sampleIcon,
      @NonNull AppCompatImageView sampleImgCatBatteryLow,
      @NonNull AppCompatImageView sampleImgCatMissedCall,
      @NonNull AppCompatImageView sampleImgCatSongMusic, @NonNull CardView sampleLayoutView1,
      @NonNull CardView sampleLayoutView2,
      @NonNull ConstraintLayout sampleLayoutViewChildrenRootLayout1,
      @NonNull ConstraintLayout sampleLayoutViewChildrenRootLayout2,
      @NonNull ConstraintLayout sampleLayoutViewChildrenRootLayout3,
      @NonNull ConstraintLayout sampleLayoutViewChildrenRootLayout4,
      @NonNull AppCompatTextView sampleName, @NonNull View sampleView01, @NonNull View sampleView02,
      @NonNull View sampleView03, @NonNull View sampleView04, @NonNull ConstraintLayout sourceRoot,
      @NonNull AppCompatImageView statusBatteryLow, @NonNull AppCompatImageView statusMissedCall,
      @NonNull AppCompatImageView statusMusic, @NonNull AppCompatImageView statusWifi,
      @NonNull ImageView statusMusicIcon, @NonNull ImageView statusWifiSettings,
      @NonNull TextViewCustomFont txtDuration, @NonNull TextView txtNumberMissedCall,
      @NonNull TextView txtNumberMissedCall02, @NonNull TextView txtPercent,
      @NonNull TextView txtPercent2, @NonNull CardView txtTimeCounter,
      @NonNull TextView txtTimeNoti, @NonNull TextView txtTimeNoti02, @NonNull TextView txtTimeNoti03,
      @NonNull TextView txtTimeNoti04) {
    this.rootView = rootView;
    this.nameTxt = nameTxt;
    this.sampleContainer = sampleContainer;
    this.sampleIcon = sampleIcon;
    this.sampleImgCatBatteryLow = sampleImgCatBatteryLow;
    this.sampleImgCatMissedCall = sampleImgCatMissedCall;
    this.sampleImgCatSongMusic = sampleImgCatSongMusic;
    this.sampleLayoutView1 = sampleLayoutView1;
    this.sampleLayoutView2 = sampleLayoutView2;
    this.sampleLayoutViewChildrenRootLayout1 = sampleLayoutViewChildrenRootLayout1;
    this.sampleLayoutViewChildrenRootLayout2 = sampleLayoutViewChildrenRootLayout2;
    this.sampleLayoutViewChildrenRootLayout3 = sampleLayoutViewChildrenRootLayout3;
    this.sampleLayoutViewChildrenRootLayout4 = sampleLayoutViewChildrenRootLayout4;
    this.sampleName = sampleName;
    this.sampleView01 = sampleView01;
    this.sampleView02 = sampleView02;
    this.sampleView03 = sampleView03;
    this.sampleView04 = sampleView04;
    this.sourceRoot = sourceRoot;
    this.statusBatteryLow = statusBatteryLow;
    this.statusMissedCall = statusMissedCall;
    this.statusMusic = statusMusic;
    this.statusWifi = statusWifi;
    this.statusMusicIcon = statusMusicIcon;
    this.statusWifiSettings = statusWifiSettings;
    this.txtDuration = txtDuration;
    this.txtNumberMissedCall = txtNumberMissedCall;
    this.txtNumberMissedCall02 = txtNumberMissedCall02;
    this.txtPercent = txtPercent;
    this.txtPercent2 = txtPercent2;
    this.txtTimeCounter = txtTimeCounter;
    this.txtTimeNoti = txtTimeNoti;
    this.txtTimeNoti02 = txtTimeNoti02;
    this.txtTimeNoti03 = txtTimeNoti03;
    this.txtTimeNoti04 = txtTimeNoti04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root receives layout params from it. Attaching is
    // done manually afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned just before each lookup, so a break leaves it holding the id that was not
    // found. The return at the end is the block's only normal exit, so the code after the block is
    // reached only through a break.
    missingId: {
      // The lookup order decides which id is named when several views are absent. For example,
      // with both sample_icon and status_wifi missing, sample_icon is checked first, so it is the
      // one reported.
      id = R.id.title_text;
      AppCompatTextView nameTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout sampleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleContainer == null) {
        break missingId;
      }

      id = R.id.sample_icon;
      // The ImageView cast accepts any ImageView subclass. The AppCompatImageView casts in the
      // neighbouring lookups need that class or a subclass, or they throw ClassCastException.
      ImageView sampleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleIcon == null) {
        break missingId;
      }

      id = R.id.sample_img_cat_battery_low;
      AppCompatImageView sampleImgCatBatteryLow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleImgCatBatteryLow == null) {
        break missingId;
      }

      id = R.id.sample_img_cat_missed_call;
      AppCompatImageView sampleImgCatMissedCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleImgCatMissedCall == null) {
        break missingId;
      }

      id = R.id.sample_img_cat_song_music;
      AppCompatImageView sampleImgCatSongMusic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleImgCatSongMusic == null) {
        break missingId;
      }

      id = R.id.sample_layout_view1;
      CardView sampleLayoutView1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutView1 == null) {
        break missingId;
      }

      id = R.id.sample_layout_view2;
      CardView sampleLayoutView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutView2 == null) {
        break missingId;
      }

      id = R.id.sample_layout_view_children_root_layout1;
      ConstraintLayout sampleLayoutViewChildrenRootLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutViewChildrenRootLayout1 == null) {
        break missingId;
      }

      id = R.id.sample_layout_view_children_root_layout2;
      ConstraintLayout sampleLayoutViewChildrenRootLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutViewChildrenRootLayout2 == null) {
        break missingId;
      }

      id = R.id.sample_layout_view_children_root_layout3;
      ConstraintLayout sampleLayoutViewChildrenRootLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutViewChildrenRootLayout3 == null) {
        break missingId;
      }

      id = R.id.sample_layout_view_children_root_layout4;
      ConstraintLayout sampleLayoutViewChildrenRootLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sampleLayoutViewChildrenRootLayout4 == null) {
        break missingId;
      }

      id = R.id.sample_name;
      AppCompatTextView sampleName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sampleName == null) {
        break missingId;
      }

      id = R.id.divider;
      // This lookup is under divider even though the field is sampleView01, so the layout must
      // keep that id.
      View sampleView01 = ViewBindings.findChildViewById(rootView, id);
      if (sampleView01 == null) {
        break missingId;
      }

      id = R.id.sample_view02;
      View sampleView02 = ViewBindings.findChildViewById(rootView, id);
      if (sampleView02 == null) {
        break missingId;
      }

      id = R.id.sample_view03;
      View sampleView03 = ViewBindings.findChildViewById(rootView, id);
      if (sampleView03 == null) {
        break missingId;
      }

      id = R.id.sample_view04;
      View sampleView04 = ViewBindings.findChildViewById(rootView, id);
      if (sampleView04 == null) {
        break missingId;
      }

      // Casting the root cannot miss, so no id is set and no break is needed. A later miss still
      // reports the id assigned just before its own lookup.
      ConstraintLayout sourceRoot = (ConstraintLayout) rootView;

      id = R.id.status_battery_low;
      AppCompatImageView statusBatteryLow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusBatteryLow == null) {
        break missingId;
      }

      id = R.id.status_missed_call;
      AppCompatImageView statusMissedCall = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusMissedCall == null) {
        break missingId;
      }

      id = R.id.status_music;
      AppCompatImageView statusMusic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusMusic == null) {
        break missingId;
      }

      id = R.id.status_wifi;
      AppCompatImageView statusWifi = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusWifi == null) {
        break missingId;
      }

      id = R.id.status_music_icon;
      ImageView statusMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusMusicIcon == null) {
        break missingId;
      }

      id = R.id.status_wifi_settings;
      ImageView statusWifiSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusWifiSettings == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextViewCustomFont txtDuration = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_number_missed_call;
      TextView txtNumberMissedCall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberMissedCall == null) {
        break missingId;
      }

      id = R.id.txt_number_missed_call02;
      TextView txtNumberMissedCall02 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberMissedCall02 == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      id = R.id.txt_percent2;
      TextView txtPercent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPercent2 == null) {
        break missingId;
      }

      id = R.id.back_card;
      // back_card is the id here; a CardView is expected despite the txt prefix of the variable.
      CardView txtTimeCounter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeCounter == null) {
        break missingId;
      }

      id = R.id.txt_time_noti;
      TextView txtTimeNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNoti == null) {
        break missingId;
      }

      id = R.id.txt_time_noti02;
      TextView txtTimeNoti02 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNoti02 == null) {
        break missingId;
      }

      id = R.id.txt_time_noti03;
      TextView txtTimeNoti03 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNoti03 == null) {
        break missingId;
      }

      id = R.id.txt_time_noti04;
      TextView txtTimeNoti04 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNoti04 == null) {
        break missingId;
      }

      // The root is cast again for rootView and is also passed as sourceRoot, so the two fields
      // alias one object.
      return new DetailPanelBinding((ConstraintLayout) rootView, nameTxt, sampleContainer,
          sampleIcon, sampleImgCatBatteryLow, sampleImgCatMissedCall, sampleImgCatSongMusic,
          sampleLayoutView1, sampleLayoutView2, sampleLayoutViewChildrenRootLayout1,
          sampleLayoutViewChildrenRootLayout2, sampleLayoutViewChildrenRootLayout3,
          sampleLayoutViewChildrenRootLayout4, sampleName, sampleView01, sampleView02, sampleView03,
          sampleView04, sourceRoot, statusBatteryLow, statusMissedCall, statusMusic, statusWifi,
          statusMusicIcon, statusWifiSettings, txtDuration, txtNumberMissedCall,
          txtNumberMissedCall02, txtPercent, txtPercent2, txtTimeCounter, txtTimeNoti, txtTimeNoti02,
          txtTimeNoti03, txtTimeNoti04);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
