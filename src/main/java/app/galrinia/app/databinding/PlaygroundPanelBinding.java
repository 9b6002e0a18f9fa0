/*
 * Binds the playground_panel layout: a ConstraintLayout root, a grapple image, a fragment
 * container and a nested scroll view. The bottomSheet field refers to the root view itself, while
 * the other three are found beneath it. Every path into the class passes through bind, which
 * either returns a complete binding or throws.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class PlaygroundPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView bottomSheetGrapple;

  @NonNull
  public final FragmentContainerView playground;

  @NonNull
  public final NestedScrollView playgroundScrollView;

  private PlaygroundPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView bottomSheetGrapple,
      @NonNull FragmentContainerView playground,
      @NonNull NestedScrollView playgroundScrollView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetGrapple = bottomSheetGrapple;
    this.playground = playground;
    this.playgroundScrollView = playgroundScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaygroundPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaygroundPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView call below controls attachment. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.playground_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaygroundPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // bottomSheet is taken from the root itself instead of being looked up, because the child
      // lookup searches below the root and never matches the root. It cannot be missing, and this
      // cast runs before any ID check, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.bottomSheetGrapple;
      ImageView bottomSheetGrapple = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGrapple == null) {
        break missingId;
      }

      id = R.id.playground;
      FragmentContainerView playground = ViewBindings.findChildViewById(rootView, id);
      if (playground == null) {
        break missingId;
      }

      id = R.id.playgroundScrollView;
      NestedScrollView playgroundScrollView = ViewBindings.findChildViewById(rootView, id);
      if (playgroundScrollView == null) {
        break missingId;
      }

      // rootView and bottomSheet are the same object, passed once as the root and once as the
      // named field.
      return new PlaygroundPanelBinding((ConstraintLayout) rootView, bottomSheet,
          bottomSheetGrapple, playground, playgroundScrollView);
    }
    // Only the three looked-up views can reach here. For example, a missing playground leaves id
    // at R.id.playground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
