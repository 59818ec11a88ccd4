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

import app.res.LayoutIds;
import app.res.ViewIds;
import r0.a_2;
import r0.b_2;

/**
 * Binds the recyclerCard layout. footer is itself a nested binding over the footerRow child.
 */
public final class RecyclerCardBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final MaterialCardView card;

  public final FrameLayout container;

  public final TextView description;

  public final FrameLayout header;

  public final ImageView image;

  public final TextView name;

  public final TextView price;

  public final RecyclerView list;

  public final LottieRowBinding footer;

  /**
   * The parameter order differs from the field order. Arguments are matched by position, so keep
   * the call in bind aligned with this list.
   */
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
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Checks the children in the listed order and throws on the first null. The root must be a
   * ConstraintLayout or the final cast fails.
   */
  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardHeader;
      FrameLayout header = (FrameLayout) b_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.footerRow;
      // Kept as a plain View because its own binding checks its children.
      View footer = b_2.a(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // This runs before image and the rest are checked. A missing view inside the footer row is
      // therefore reported under its own ID, ahead of any missing view further down this list.
      LottieRowBinding footerBinding = LottieRowBinding.bind(footer);

      id = ViewIds.image;
      ImageView image = (ImageView) b_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = (TextView) b_2.a(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = (TextView) b_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = (TextView) b_2.a(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = (RecyclerView) b_2.a(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.card;
      MaterialCardView card = (MaterialCardView) b_2.a(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = (FrameLayout) b_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new RecyclerCardBinding((ConstraintLayout) rootView, header, footerBinding, image,
          name, description, price, list, card, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.recyclerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
