/*
 * Binds the music_island_2 layout into one object with a public field per child: a
 * ConstraintLayout root with a card, four images, a MusicWaveDynamic, a ProgressMusicDynamic and
 * four text views. inflate creates the tree without attaching it, adds it to the parent only on
 * request, then delegates to bind. bind resolves the eleven children in a fixed sequence and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * whose message carries the resource name of the first id it could not find.
 */
package app.ui.binding2;

import com.elsanor.zentenix.phone.ios.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.zentenix.phone.ios.views.customviews.MusicWaveDynamic;
import com.elsanor.zentenix.phone.ios.views.customviews.ProgressMusicDynamic;

public final class MusicIslandBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final MusicWaveDynamic musicWave;

  @NonNull
  public final ProgressMusicDynamic progressBar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Four ImageView and four TextView parameters sit side by side, so bind must keep this exact
   * order; for example, swapping timeText and durationText would compile yet make each field point
   * at the other's view.
   */
  private MusicIslandBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull MusicWaveDynamic musicWave,
      @NonNull ProgressMusicDynamic progressBar, @NonNull TextView titleText,
      @NonNull TextView artistText, @NonNull TextView timeText, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.fourthImage = fourthImage;
    this.musicWave = musicWave;
    this.progressBar = progressBar;
    this.secondImage = secondImage;
    this.titleText = titleText;
    this.artistText = artistText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicIslandBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout; attaching happens only through addView when
    // attachToParent is true, so bind always receives the music_island_2 root.
    View root = inflater.inflate(R.layout.music_island_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicIslandBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break from any check skips both the remaining lookups and the constructor, leaving id on
    // the failing value for the error path after the block.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.music_island_2_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.music_island_2_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.music_island_2_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.music_wave;
      MusicWaveDynamic musicWave = ViewBindings.findChildViewById(rootView, id);
      if (musicWave == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressMusicDynamic progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.music_island_2_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast then requires rootView to
      // be a ConstraintLayout.
      return new MusicIslandBinding2((ConstraintLayout) rootView, cardView, firstImage, secondImage,
          thirdImage, fourthImage, musicWave, progressBar, titleText, artistText, timeText,
          durationText);
    }
    // If, say, progress_bar is absent, the six earlier lookups succeed, id stays at
    // R.id.progress_bar, and getResourceName renders it as a package:id/progress_bar string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
