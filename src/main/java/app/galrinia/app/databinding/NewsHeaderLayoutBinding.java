/*
 * Holds typed references to the views of the news_header_layout resource: a LinearLayout root, a
 * donation area with a button and text, and three MaterialButtons. Both inflate overloads end in
 * bind, which finds each required child under the root and hands them to the private constructor.
 * All references are final and set once, so a binding always matches the view tree it was built
 * from.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

import com.google.android.material.button.MaterialButton;

public final class NewsHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button donationButton;

  @NonNull
  public final TextView donationTextView;

  @NonNull
  public final LinearLayout donationView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton instagramButton;

  @NonNull
  public final MaterialButton tiktokButton;

  private NewsHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button donationButton,
      @NonNull TextView donationTextView, @NonNull LinearLayout donationView,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton instagramButton,
      @NonNull MaterialButton tiktokButton) {
    this.rootView = rootView;
    this.donationButton = donationButton;
    this.donationTextView = donationTextView;
    this.donationView = donationView;
    this.emailButton = emailButton;
    this.instagramButton = instagramButton;
    this.tiktokButton = tiktokButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while attachment stays with the explicit addView below. A true attachToParent therefore
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.news_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // missing. Lookups stop at the first gap, so only one ID is reported even if several are
    // absent.
    missingId: {
      id = R.id.donationButton;
      Button donationButton = ViewBindings.findChildViewById(rootView, id);
      if (donationButton == null) {
        break missingId;
      }

      id = R.id.donationTextView;
      TextView donationTextView = ViewBindings.findChildViewById(rootView, id);
      if (donationTextView == null) {
        break missingId;
      }

      id = R.id.donationView;
      LinearLayout donationView = ViewBindings.findChildViewById(rootView, id);
      if (donationView == null) {
        break missingId;
      }

      id = R.id.emailButton;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      MaterialButton instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.tiktokButton;
      MaterialButton tiktokButton = ViewBindings.findChildViewById(rootView, id);
      if (tiktokButton == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type fails here with
      // ClassCastException, not with the missing-ID error.
      return new NewsHeaderLayoutBinding((LinearLayout) rootView, donationButton, donationTextView,
          donationView, emailButton, instagramButton, tiktokButton);
    }
    // For example, if emailButton is absent, id is R.id.emailButton and the message ends with its
    // resource name, in the form package:id/emailButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
