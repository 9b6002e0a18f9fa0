/*
 * Binds a layout whose root is a ConstraintLayout holding a map instructions TextView and a
 * FragmentContainerView for the map. Each inflate call funnels into bind, which resolves both
 * children before building the binding. If either is absent, bind throws, so a binding always
 * holds both views.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentAddPlaygroundLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mapInstructionsTextView;

  @NonNull
  public final FragmentContainerView mapView;

  private FragmentAddPlaygroundLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mapInstructionsTextView, @NonNull FragmentContainerView mapView) {
    this.rootView = rootView;
    this.mapInstructionsTextView = mapInstructionsTextView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPlaygroundLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so any layout
    // params declared on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPlaygroundLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_playground_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPlaygroundLocationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Checks run in field order, so if both views are missing, only mapInstructionsTextView is
    // named in the exception.
    missingId: {
      TextView mapInstructionsTextView = ViewBindings.findChildViewById(rootView, R.id.mapInstructionsTextView);
      if (mapInstructionsTextView == null) {
        id = R.id.mapInstructionsTextView;
        break missingId;
      }

      FragmentContainerView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
      if (mapView == null) {
        id = R.id.mapView;
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException even after
      // both children were found.
      return new FragmentAddPlaygroundLocationBinding((ConstraintLayout) rootView,
          mapInstructionsTextView, mapView);
    }
    // getResourceName returns the package:type/entry form, so the message reads "Missing required
    // view with ID: <package>:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
