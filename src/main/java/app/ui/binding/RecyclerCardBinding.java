/*
 * Binds the recycler_card layout: a card with a header, image, name, description, price, list and
 * container, plus a footer row. The footer is bound through LottieRowBinding, which in turn binds
 * a LottieItemBinding. bind checks IDs in turn and throws NullPointerException naming the first
 * one that is absent. Because the footer is bound second, a gap in the row or its item is reported
 * before any later ID of this card is checked. inflate builds the tree and passes its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import com.elsanor.zentenix.phone.ios.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView card;

  public final FrameLayout container;

  public final TextView description;

  /**
   * Read from R.id.cardHeader.
   */
  public final FrameLayout header;

  public final ImageView image;

  public final TextView name;

  public final TextView price;

  public final RecyclerView list;

  /**
   * Nested binding over the view found under R.id.footerRow.
   */
  public final LottieRowBinding footer;

  private RecyclerCardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout header,
      @NonNull LottieRowBinding footer, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView description, @NonNull TextView price, @NonNull RecyclerView list,
      @NonNull MaterialCardView card, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.description = description;
    this.header = header;
    this.image = image;
    this.name = name;
    this.price = price;
    this.list = list;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardHeader;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.footerRow;
      // Only presence is checked here; LottieRowBinding.bind checks the row's root and children.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // If the footer subtree is incomplete, this throws from the row or item binding, with that
      // inner ID in the message.
      LottieRowBinding footerBinding = LottieRowBinding.bind(footer);

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // IntroPagerBinding reads this same R.id.container ID as overlay; each bind searches only
      // under its own root.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the field order. header and container are both
      // FrameLayout, and name, description and price are all TextView, so a swap would still
      // compile.
      return new RecyclerCardBinding((ConstraintLayout) rootView, header, footerBinding, image,
          name, description, price, list, card, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
