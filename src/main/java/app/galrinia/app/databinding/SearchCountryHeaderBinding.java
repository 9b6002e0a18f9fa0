/*
 * Binds the search_country_header layout, a LinearLayout root with two text views for a country
 * name and a flag. Either inflate overload ends in bind, which requires both children before it
 * constructs the binding.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class SearchCountryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryNameView;

  @NonNull
  public final TextView flagView;

  private SearchCountryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryNameView, @NonNull TextView flagView) {
    this.rootView = rootView;
    this.countryNameView = countryNameView;
    this.flagView = flagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCountryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCountryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the parent can still supply layout params. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.search_country_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCountryHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // country_name_view is checked before flag_view. If both are missing, only country_name_view
    // is named in the exception, because the first break skips the second lookup.
    missingId: {
      id = R.id.country_name_view;
      TextView countryNameView = ViewBindings.findChildViewById(rootView, id);
      if (countryNameView == null) {
        break missingId;
      }

      id = R.id.flag_view;
      TextView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SearchCountryHeaderBinding((LinearLayout) rootView, countryNameView, flagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
