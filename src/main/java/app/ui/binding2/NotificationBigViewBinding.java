package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elsanor.zentenix.phone.ios.R;

/**
 * Binding for the expanded notification card (NotificationBigView): icon, title, body, close, the action row and the inline reply row.
 */
public final class NotificationBigViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button replyButton;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final FrameLayout frReply;

  @NonNull
  public final EditText replyInput;

  @NonNull
  public final ImageView sendButton;

  private NotificationBigViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView bodyView, @NonNull ImageView closeButton, @NonNull LinearLayout llAction, @NonNull Button actionButton, @NonNull Button replyButton, @NonNull LinearLayout llReply, @NonNull FrameLayout frReply, @NonNull EditText replyInput, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.closeButton = closeButton;
    this.llAction = llAction;
    this.actionButton = actionButton;
    this.replyButton = replyButton;
    this.llReply = llReply;
    this.frReply = frReply;
    this.replyInput = replyInput;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBigViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.island_notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBigViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNotificationIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvNotificationBody;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.ivNotificationClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.btnNotificationAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnNotificationReply;
      Button replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.llReply;
      LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.frReply;
      FrameLayout frReply = ViewBindings.findChildViewById(rootView, id);
      if (frReply == null) {
        break missingId;
      }

      id = R.id.etReply;
      EditText replyInput = ViewBindings.findChildViewById(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = R.id.ivSendReply;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new NotificationBigViewBinding((LinearLayout) rootView, iconView, titleView, bodyView, closeButton, llAction, actionButton, replyButton, llReply, frReply, replyInput, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
