/*
 * Binds the search layout, R.layout.fragment_search: a FrameLayout root with a backdrop view, two
 * image views, a result list, a text field and a progress bar. inflate builds the tree and passes
 * its root to bind. bind looks each child up by id in a fixed order, throws a NullPointerException
 * naming the first absent id, and otherwise stores every view in a final, non-null field of the
 * returned object.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so any view class in the layout satisfies this id.
   */
  @NonNull
  public final View backdrop;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ProgressBar spinner;

  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull View backdrop,
      @NonNull ImageView clearButton, @NonNull RecyclerView resultList,
      @NonNull EditText searchField, @NonNull ImageView searchIcon, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.clearButton = clearButton;
    this.resultList = resultList;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root itself. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      // Ids here use underscores, as R.id.clear_button, while the fields are camel case. The
      // exception message is built from the id name, not the field name.
      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class fails this cast with ClassCastException
      // after all six lookups pass.
      return new FragmentSearchBinding((FrameLayout) rootView, backdrop, clearButton, resultList,
          searchField, searchIcon, spinner);
    }
    // Example: with a layout lacking only the spinner, the five earlier lookups succeed, id holds
    // R.id.spinner, and the message ends in id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
