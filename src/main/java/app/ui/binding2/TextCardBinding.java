/*
 * Gives typed access to the text_card layout: eighteen child views found by id, plus the root
 * exposed a second time as mainLayout. The inflate overloads build the tree and pass its root to
 * bind. bind checks each id in order, casts the root partway through, and calls the private
 * constructor only after every lookup has succeeded. All fields are final and non-null once an
 * instance exists.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class TextCardBinding implements ViewBinding {
  /**
   * Holds the same object as mainLayout; both are set from the single root that bind received.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView firstText;

  public final FrameLayout frameLayout;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final CardView firstCard;

  public final CardView secondCard;

  public final View separatorView;

  public final AppCompatTextView secondText;

  /**
   * Not a child view: bind fills it with the root itself, so it is always identical to getRoot().
   */
  public final ConstraintLayout mainLayout;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final TextViewCustomFont firstLabel;

  public final TextViewCustomFont secondLabel;

  public final TextViewCustomFont thirdLabel;

  public final ConstraintLayout firstSection;

  public final ConstraintLayout secondSection;

  public final RelativeLayout relativeLayout;

  public final AppCompatTextView thirdText;

  /**
   * Private so that only bind, which has already checked every argument for null, can create
   * instances; the first and eleventh arguments receive the same object.
   */
  private TextCardBinding(ConstraintLayout rootView, AppCompatTextView firstText,
      FrameLayout frameLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      CardView firstCard, CardView secondCard, View separatorView, AppCompatTextView secondText,
      ConstraintLayout mainLayout, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
      TextViewCustomFont firstLabel, TextViewCustomFont secondLabel,
      TextViewCustomFont thirdLabel, ConstraintLayout firstSection,
      ConstraintLayout secondSection, RelativeLayout relativeLayout,
      AppCompatTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.frameLayout = frameLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.separatorView = separatorView;
    this.secondText = secondText;
    this.mainLayout = mainLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.relativeLayout = relativeLayout;
    this.thirdText = thirdText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root has no container layout params and is returned unattached.
   */
  public static TextCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent is used only for layout params and
   * bind gets the layout's own root. Attachment is done afterwards by addView, which throws a
   * NullPointerException for a null parent when attachToParent is true.
   */
  public static TextCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. Because the cast happens midway through bind, a root of
   * another class throws ClassCastException after the first nine lookups and before first_icon is
   * checked.
   */
  public static TextCardBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Each break carries the failing id out of the block; the block always returns otherwise, so
    // what follows it is reached only on a miss.
    missingId: {
      id = R.id.title_text;
      // The generic lookup casts on assignment, so a view under this id that is not an
      // AppCompatTextView throws ClassCastException here.
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.main_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.text_card_second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.divider;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.text_card_second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is taken as mainLayout instead of being looked up, since it has no id among its
      // own descendants to search for.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.first_icon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.first_section;
      ConstraintLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.second_section;
      ConstraintLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_card_third_text;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // mainLayout fills both the root parameter and the mainLayout field, so getRoot() and
      // mainLayout refer to the same view.
      return new TextCardBinding(mainLayout, firstText, frameLayout, firstImage, secondImage,
          thirdImage, firstCard, secondCard, separatorView, secondText, mainLayout, firstIcon,
          secondIcon, firstLabel, secondLabel, thirdLabel, firstSection, secondSection,
          relativeLayout, thirdText);
    }
    // getResourceName returns a "package:type/entry" string, so a missing first_label ends the
    // message with ":id/first_label".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout missing any of these ids never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
