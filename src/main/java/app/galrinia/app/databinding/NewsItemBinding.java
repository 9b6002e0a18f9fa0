/*
 * Binds the news_item layout: a LinearLayout root holding a CardView, an image and three text
 * views for category, headline and snippet. Callers obtain an instance from an inflate overload or
 * from bind on an existing view. Construction succeeds only when all five children are found, so
 * no public field is ever null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView newsCardView;

  @NonNull
  public final TextView snippetTextView;

  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTextView,
      @NonNull TextView headlineTextView, @NonNull ImageView imageView,
      @NonNull CardView newsCardView, @NonNull TextView snippetTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.headlineTextView = headlineTextView;
    this.imageView = imageView;
    this.newsCardView = newsCardView;
    this.snippetTextView = snippetTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens in the addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are checked in a fixed order, categoryTextView first and snippetTextView last.
    // The first null one ends the block with id still set to its ID, and later views are not
    // checked.
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newsCardView;
      CardView newsCardView = ViewBindings.findChildViewById(rootView, id);
      if (newsCardView == null) {
        break missingId;
      }

      id = R.id.snippetTextView;
      TextView snippetTextView = ViewBindings.findChildViewById(rootView, id);
      if (snippetTextView == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast throws ClassCastException.
      return new NewsItemBinding((LinearLayout) rootView, categoryTextView, headlineTextView,
          imageView, newsCardView, snippetTextView);
    }
    // getResourceName turns the int ID into a readable name such as package:id/headlineTextView
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
