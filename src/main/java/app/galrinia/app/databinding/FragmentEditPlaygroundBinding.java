/*
 * Binds the playground edit form: a LinearLayout root with text fields for name, description,
 * directions, food, parking and toilet, a recommended switch, a photos section and a container for
 * feature switches. Both inflate variants end in bind, which resolves nine children one by one and
 * leaves on the first miss with an exception naming it. The tenth public view,
 * editPlaygroundLayout, is not looked up; it is the root itself, so it and getRoot return the same
 * object.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentEditPlaygroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final EditText directionsEditText;

  /**
   * Holds the same object as rootView, because bind assigns it from the cast root rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayout editPlaygroundLayout;

  @NonNull
  public final FragmentContainerView featureSwitches;

  @NonNull
  public final EditText foodEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText parkingEditText;

  @NonNull
  public final LinearLayoutCompat photosSection;

  @NonNull
  public final SwitchMaterial recommendedSwitch;

  @NonNull
  public final EditText toiletEditText;

  /**
   * Takes eleven views in the order bind resolves them and stores each unchanged. Nothing is
   * checked here, so non-null arguments depend on bind's lookups.
   */
  private FragmentEditPlaygroundBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionEditText, @NonNull EditText directionsEditText,
      @NonNull LinearLayout editPlaygroundLayout, @NonNull FragmentContainerView featureSwitches,
      @NonNull EditText foodEditText, @NonNull EditText nameEditText,
      @NonNull EditText parkingEditText, @NonNull LinearLayoutCompat photosSection,
      @NonNull SwitchMaterial recommendedSwitch, @NonNull EditText toiletEditText) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.directionsEditText = directionsEditText;
    this.editPlaygroundLayout = editPlaygroundLayout;
    this.featureSwitches = featureSwitches;
    this.foodEditText = foodEditText;
    this.nameEditText = nameEditText;
    this.parkingEditText = parkingEditText;
    this.photosSection = photosSection;
    this.recommendedSwitch = recommendedSwitch;
    this.toiletEditText = toiletEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPlaygroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens on the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_playground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPlaygroundBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups follow the fields' alphabetical order. If both nameEditText and toiletEditText are
    // missing, the message names nameEditText, since it is checked first.
    missingId: {
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, R.id.descriptionEditText);
      if (descriptionEditText == null) {
        id = R.id.descriptionEditText;
        break missingId;
      }

      EditText directionsEditText = ViewBindings.findChildViewById(rootView, R.id.directionsEditText);
      if (directionsEditText == null) {
        id = R.id.directionsEditText;
        break missingId;
      }

      // This step cannot report a missing view, but a root that is not a LinearLayout throws
      // ClassCastException here, after the two lookups above have run.
      LinearLayout editPlaygroundLayout = (LinearLayout) rootView;

      FragmentContainerView featureSwitches = ViewBindings.findChildViewById(rootView, R.id.featureSwitches);
      if (featureSwitches == null) {
        id = R.id.featureSwitches;
        break missingId;
      }

      EditText foodEditText = ViewBindings.findChildViewById(rootView, R.id.foodEditText);
      if (foodEditText == null) {
        id = R.id.foodEditText;
        break missingId;
      }

      EditText nameEditText = ViewBindings.findChildViewById(rootView, R.id.nameEditText);
      if (nameEditText == null) {
        id = R.id.nameEditText;
        break missingId;
      }

      EditText parkingEditText = ViewBindings.findChildViewById(rootView, R.id.parkingEditText);
      if (parkingEditText == null) {
        id = R.id.parkingEditText;
        break missingId;
      }

      LinearLayoutCompat photosSection = ViewBindings.findChildViewById(rootView, R.id.photosSection);
      if (photosSection == null) {
        id = R.id.photosSection;
        break missingId;
      }

      // findChildViewById's generic result is cast at this assignment, so a view with this ID that
      // is not a SwitchMaterial throws ClassCastException rather than being reported as missing.
      SwitchMaterial recommendedSwitch = ViewBindings.findChildViewById(rootView, R.id.recommendedSwitch);
      if (recommendedSwitch == null) {
        id = R.id.recommendedSwitch;
        break missingId;
      }

      EditText toiletEditText = ViewBindings.findChildViewById(rootView, R.id.toiletEditText);
      if (toiletEditText == null) {
        id = R.id.toiletEditText;
        break missingId;
      }

      // The root is cast again here; this and the earlier cast yield the same object.
      return new FragmentEditPlaygroundBinding((LinearLayout) rootView, descriptionEditText,
          directionsEditText, editPlaygroundLayout, featureSwitches, foodEditText, nameEditText,
          parkingEditText, photosSection, recommendedSwitch, toiletEditText);
    }
    // For a missing toiletEditText, the message becomes "Missing required view with ID:
    // <package>:id/toiletEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
