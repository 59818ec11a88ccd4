package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.zentenix.phone.ios.R;

/** Binding of layout activity_photo_viewer: the image and the clickable layer over it. */
public final class ActivityPhotoViewerBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final View photoView;

    private ActivityPhotoViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull View photoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ImageView imageView = root.findViewById(R.id.image_view);
        View photoView = root.findViewById(R.id.photo_view);
        if (imageView == null || photoView == null) {
            throw new NullPointerException("Missing required view in activity_photo_viewer");
        }
        return new ActivityPhotoViewerBinding((FrameLayout) root, imageView, photoView);
    }
}
