/*
 * Binds the progress_dialog layout: a LinearLayout root with a progress bar, success and alert
 * images, a text view, and a group of error buttons holding cancel and retry. The snake_case
 * resource IDs map to camelCase fields, for example R.id.cancel_button to cancelButton. Both
 * inflate overloads feed bind, which builds the binding only after all seven children are found.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

import com.google.android.material.button.MaterialButton;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout errorButtons;

  @NonNull
  public final ImageView imageAlert;

  @NonNull
  public final ImageView imageSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView textView;

  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout errorButtons, @NonNull ImageView imageAlert,
      @NonNull ImageView imageSuccess, @NonNull ProgressBar progressBar,
      @NonNull Button retryButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorButtons = errorButtons;
    this.imageAlert = imageAlert;
    this.imageSuccess = imageSuccess;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment is left to the addView below. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in field order, from cancel_button to text_view. The first one that
    // finds nothing breaks out with id still holding its ID, and the views after it are not
    // checked.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_buttons;
      LinearLayout errorButtons = ViewBindings.findChildViewById(rootView, id);
      if (errorButtons == null) {
        break missingId;
      }

      id = R.id.image_alert;
      ImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.image_success;
      ImageView imageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccess == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after all
      // lookups have succeeded.
      return new ProgressDialogBinding((LinearLayout) rootView, cancelButton, errorButtons,
          imageAlert, imageSuccess, progressBar, retryButton, textView);
    }
    // The message names the first missing view only. For example, if both retry_button and
    // text_view are absent, id is R.id.retry_button and the name reads package:id/retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
