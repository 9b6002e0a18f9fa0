package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

/**
 * Binding for activity_map. The fragments and the playground panel are reached through the
 * fragment manager and findViewById, so only the included toolbar is bound here.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapViewToolbarBinding mapViewToolbar;

  private ActivityMapBinding(@NonNull LinearLayout rootView,
      @NonNull MapViewToolbarBinding mapViewToolbar) {
    this.rootView = rootView;
    this.mapViewToolbar = mapViewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include's id replaces the id of the toolbar's root, so the lookup finds that root and
      // the nested binding is built from it.
      id = R.id.mapViewToolbar;
      View mapViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mapViewToolbar == null) {
        break missingId;
      }
      MapViewToolbarBinding binding_mapViewToolbar = MapViewToolbarBinding.bind(mapViewToolbar);

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMapBinding((LinearLayout) rootView, binding_mapViewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
