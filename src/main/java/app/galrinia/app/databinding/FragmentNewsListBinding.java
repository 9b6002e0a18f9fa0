/*
 * Binds the news-list layout, a FrameLayout root with a ProgressBar and a RecyclerView, to typed
 * fields. inflate builds the tree and hands it to bind. bind requires both views and throws
 * NullPointerException with the resource name of the first one it cannot find.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both views are non-null for the lifetime of the object, since the private constructor is only
   * called after bind has found them.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView newsListView;

  private FragmentNewsListBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView newsListView) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.newsListView = newsListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added by hand, so root stays the layout's own root,
    // which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup, so after a break getResourceName reports the view that was
      // not found; loadingIndicator is checked first.
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.newsListView;
      RecyclerView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
        break missingId;
      }

      return new FragmentNewsListBinding((FrameLayout) rootView, loadingIndicator, newsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
