/*
 * Binds a layout whose root is a ScrollView holding one FragmentContainerView, editForm. Both
 * inflate methods end in bind, which either returns a binding with both views in final fields or
 * throws, so a caller never gets a partial binding.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentAddPlaygroundDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView editForm;

  private FragmentAddPlaygroundDetailsBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView editForm) {
    this.rootView = rootView;
    this.editForm = editForm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPlaygroundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPlaygroundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_playground_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPlaygroundDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      FragmentContainerView editForm = ViewBindings.findChildViewById(rootView, R.id.editForm);
      if (editForm == null) {
        id = R.id.editForm;
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root type throws ClassCastException
      // here.
      return new FragmentAddPlaygroundDetailsBinding((ScrollView) rootView, editForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
