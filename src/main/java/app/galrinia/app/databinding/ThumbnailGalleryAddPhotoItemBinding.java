/*
 * Wraps the thumbnail_gallery_add_photo_item layout, a RelativeLayout root with one required icon
 * ImageView. Either inflate overload ends in bind, which checks for the icon and then builds the
 * binding.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class ThumbnailGalleryAddPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addPhotoIconView;

  private ThumbnailGalleryAddPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addPhotoIconView) {
    this.rootView = rootView;
    this.addPhotoIconView = addPhotoIconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailGalleryAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving the root no container layout params and leaving it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailGalleryAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below decides attachment. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.thumbnail_gallery_add_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailGalleryAddPhotoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so any exception from this method names addPhotoIconView.
    missingId: {
      id = R.id.addPhotoIconView;
      ImageView addPhotoIconView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIconView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-ID error.
      return new ThumbnailGalleryAddPhotoItemBinding((RelativeLayout) rootView, addPhotoIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
