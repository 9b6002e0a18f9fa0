/*
 * Binds the map toolbar layout, R.layout.map_view_toolbar: a LinearLayout root with four
 * ImageButtons, a RelativeLayout newsButton and a plain View newsBadge. inflate passes the new
 * root to bind, which checks the six ids in field order. bind throws a NullPointerException with
 * the resource name of the first absent id. On success every field is set once and is non-null.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class MapViewToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageButton locationButton;

  @NonNull
  public final ImageButton newPlaygroundButton;

  /**
   * A plain View, so only View methods are reachable for the badge without a cast.
   */
  @NonNull
  public final View newsBadge;

  /**
   * A RelativeLayout rather than an ImageButton like the other four, so the view under this id
   * must be that container class or the cast in bind fails.
   */
  @NonNull
  public final RelativeLayout newsButton;

  private MapViewToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton favoriteButton, @NonNull ImageButton filterButton,
      @NonNull ImageButton locationButton, @NonNull ImageButton newPlaygroundButton,
      @NonNull View newsBadge, @NonNull RelativeLayout newsButton) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.filterButton = filterButton;
    this.locationButton = locationButton;
    this.newPlaygroundButton = newPlaygroundButton;
    this.newsBadge = newsBadge;
    this.newsButton = newsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to the parent only when attachToParent is true. That case
    // requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.map_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is an ImageButton, while the playground binding types a field with the same
      // R.id.favoriteButton as MaterialButton. Each lookup searches only its own rootView, so the
      // two do not clash.
      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.locationButton;
      ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.newPlaygroundButton;
      ImageButton newPlaygroundButton = ViewBindings.findChildViewById(rootView, id);
      if (newPlaygroundButton == null) {
        break missingId;
      }

      id = R.id.newsBadge;
      View newsBadge = ViewBindings.findChildViewById(rootView, id);
      if (newsBadge == null) {
        break missingId;
      }

      // Example: if the layout keeps newsBadge but drops newsButton, the first five lookups pass,
      // id holds R.id.newsButton, and the message ends in id/newsButton.
      id = R.id.newsButton;
      RelativeLayout newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found.
      return new MapViewToolbarBinding((LinearLayout) rootView, favoriteButton, filterButton,
          locationButton, newPlaygroundButton, newsBadge, newsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
