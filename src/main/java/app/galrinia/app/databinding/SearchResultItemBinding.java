/*
 * Binds the search_result_item layout: a LinearLayout root holding an icon image and two text
 * views for a name and a municipality. Callers inflate through an overload or pass an existing
 * view to bind. The binding is built only once all three children are found, so its public fields
 * are never null.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView municipalityView;

  @NonNull
  public final TextView nameView;

  private SearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView municipalityView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.municipalityView = municipalityView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent shape layout params while
    // attachment stays optional. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go icon_view, then municipality_view, then name_view. The first null ends the block
    // with id naming that view. For example, a missing municipality_view reports it even if
    // name_view is also gone.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.municipality_view;
      TextView municipalityView = ViewBindings.findChildViewById(rootView, id);
      if (municipalityView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new SearchResultItemBinding((LinearLayout) rootView, iconView, municipalityView,
          nameView);
    }
    // getResourceName converts the int ID into a package:id/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
