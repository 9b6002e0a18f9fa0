/*
 * Binds R.layout.fragment_standalone_playground, whose ConstraintLayout root must hold a
 * FragmentContainerView with id playground. bind throws a NullPointerException naming that id when
 * it is absent, and otherwise wraps the root and the container.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentStandalonePlaygroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container is only found and stored here; nothing in this class places a fragment inside
   * it.
   */
  @NonNull
  public final FragmentContainerView playground;

  private FragmentStandalonePlaygroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView playground) {
    this.rootView = rootView;
    this.playground = playground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandalonePlaygroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandalonePlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_standalone_playground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandalonePlaygroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playground;
      FragmentContainerView playground = ViewBindings.findChildViewById(rootView, id);
      if (playground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after the lookup, so a root of another class throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentStandalonePlaygroundBinding((ConstraintLayout) rootView, playground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
