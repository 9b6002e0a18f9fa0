/*
 * Binds R.layout.news_empty_item, a LinearLayout root whose only required child is the ImageView
 * noContentIndicatorIcon. bind throws a NullPointerException naming that id if it is absent, and
 * otherwise returns a binding holding the root and the icon.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class NewsEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noContentIndicatorIcon;

  private NewsEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noContentIndicatorIcon) {
    this.rootView = rootView;
    this.noContentIndicatorIcon = noContentIndicatorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root's layout parameters are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to the parent only on request. attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.news_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noContentIndicatorIcon;
      ImageView noContentIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (noContentIndicatorIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another class throws ClassCastException here.
      return new NewsEmptyItemBinding((LinearLayout) rootView, noContentIndicatorIcon);
    }
    // With a single lookup, id can only hold R.id.noContentIndicatorIcon at this point, so the
    // message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
