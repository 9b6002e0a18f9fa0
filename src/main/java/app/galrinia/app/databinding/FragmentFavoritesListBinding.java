/*
 * Binds the favorites screen layout: a FrameLayout root with a ListView for favorites and a
 * LinearLayout plus ImageView for a no-content indicator. The inflate methods pass the inflated
 * tree to bind, which resolves the three children in order. bind throws on the first absent one,
 * so a returned binding always holds all four views.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentFavoritesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView favoritesListView;

  /**
   * Resolved independently of noContentIndicatorIcon, so the binding holds direct references to
   * both even if one sits inside the other in the layout.
   */
  @NonNull
  public final LinearLayout noContentIndicator;

  @NonNull
  public final ImageView noContentIndicatorIcon;

  private FragmentFavoritesListBinding(@NonNull FrameLayout rootView,
      @NonNull ListView favoritesListView, @NonNull LinearLayout noContentIndicator,
      @NonNull ImageView noContentIndicatorIcon) {
    this.rootView = rootView;
    this.favoritesListView = favoritesListView;
    this.noContentIndicator = noContentIndicator;
    this.noContentIndicatorIcon = noContentIndicatorIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Order matters only for the message: with the list and the icon both missing,
    // favoritesListView is the one named.
    missingId: {
      ListView favoritesListView = ViewBindings.findChildViewById(rootView, R.id.favoritesListView);
      if (favoritesListView == null) {
        id = R.id.favoritesListView;
        break missingId;
      }

      LinearLayout noContentIndicator = ViewBindings.findChildViewById(rootView, R.id.noContentIndicator);
      if (noContentIndicator == null) {
        id = R.id.noContentIndicator;
        break missingId;
      }

      ImageView noContentIndicatorIcon = ViewBindings.findChildViewById(rootView, R.id.noContentIndicatorIcon);
      if (noContentIndicatorIcon == null) {
        id = R.id.noContentIndicatorIcon;
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise, even though
      // all three children were found.
      return new FragmentFavoritesListBinding((FrameLayout) rootView, favoritesListView,
          noContentIndicator, noContentIndicatorIcon);
    }
    // For a missing icon the message reads "Missing required view with ID:
    // <package>:id/noContentIndicatorIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
