/*
 * Binds the map-mode toggle layout, a FrameLayout root holding an ImageView and a CardView, to
 * typed fields. The inflate methods create the tree and pass it to bind. bind looks up both views
 * by id and builds the object only when each is present; otherwise it throws with the resource
 * name of the missing id.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentMapModeToggleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonImageView;

  /**
   * The field name is camel case, but its resource id, R.id.map_mode_toggle_button, uses
   * underscores, so searching layouts for the field name will not find the id.
   */
  @NonNull
  public final CardView mapModeToggleButton;

  private FragmentMapModeToggleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView buttonImageView, @NonNull CardView mapModeToggleButton) {
    this.rootView = rootView;
    this.buttonImageView = buttonImageView;
    this.mapModeToggleButton = mapModeToggleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapModeToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapModeToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_map_mode_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapModeToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent the message names buttonImageView.
      id = R.id.buttonImageView;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.map_mode_toggle_button;
      CardView mapModeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (mapModeToggleButton == null) {
        break missingId;
      }

      return new FragmentMapModeToggleBinding((FrameLayout) rootView, buttonImageView,
          mapModeToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
