/*
 * Binds the thumbnail_gallery layout, a RelativeLayout root around a RecyclerView for thumbnails.
 * The inflate overloads and bind all return a binding only once that RecyclerView has been found
 * beneath the root.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class ThumbnailGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView thumbnailsRecyclerView;

  private ThumbnailGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView thumbnailsRecyclerView) {
    this.rootView = rootView;
    this.thumbnailsRecyclerView = thumbnailsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand lets the parent supply layout params.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.thumbnail_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required child, leaving this block always means thumbnailsRecyclerView was not
    // found, and id still holds its ID.
    missingId: {
      id = R.id.thumbnailsRecyclerView;
      RecyclerView thumbnailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsRecyclerView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException.
      return new ThumbnailGalleryBinding((RelativeLayout) rootView, thumbnailsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
