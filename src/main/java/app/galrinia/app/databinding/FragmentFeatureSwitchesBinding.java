/*
 * Binds the views of the feature-switch layout to typed fields, so callers reach each switch and
 * label without their own id lookups. Callers either inflate the layout through one of the inflate
 * methods, which pass the new tree to bind, or hand an existing tree to bind directly. bind looks
 * up each required view by id in a fixed order. It builds the object only once every view has been
 * found, and otherwise throws with the resource name of the first id it could not find. The fields
 * never change after construction.
 */
package app.galrinia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.galrinia.app.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds one reference per view in the layout, switches plus three TextView labels, and bind treats
 * every one of them as required.
 */
public final class FragmentFeatureSwitchesBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind casts the root to LinearLayoutCompat, so a
   * tree with any other root class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public field is final and non-null because the private constructor is only called from
   * bind, after each view has been found, so callers need no null checks.
   */
  @NonNull
  public final SwitchMaterial accessibleSwitch;

  @NonNull
  public final SwitchMaterial animalsSwitch;

  @NonNull
  public final SwitchMaterial babySwingSwitch;

  @NonNull
  public final SwitchMaterial balanceEquipmentSwitch;

  @NonNull
  public final SwitchMaterial barbequeSwitch;

  @NonNull
  public final SwitchMaterial basketballCourtSwitch;

  @NonNull
  public final SwitchMaterial benchSwitch;

  @NonNull
  public final SwitchMaterial buddySwingSwitch;

  @NonNull
  public final SwitchMaterial climbingSwitch;

  /**
   * One of the three labels that sit among the switches; bind looks it up as a TextView at its
   * place in the field order, right after climbingSwitch.
   */
  @NonNull
  public final TextView featuresLabel;

  @NonNull
  public final SwitchMaterial indoorsSwitch;

  @NonNull
  public final TextView miscFeaturesLabel;

  @NonNull
  public final SwitchMaterial pingpongTableSwitch;

  @NonNull
  public final SwitchMaterial playHouseSwitch;

  @NonNull
  public final SwitchMaterial pulkHillSwitch;

  @NonNull
  public final SwitchMaterial sandboxSwitch;

  @NonNull
  public final SwitchMaterial seesawSwitch;

  @NonNull
  public final SwitchMaterial skateboardRampSwitch;

  @NonNull
  public final SwitchMaterial slideSwitch;

  @NonNull
  public final SwitchMaterial soccerSwitch;

  @NonNull
  public final SwitchMaterial splashPondSwitch;

  @NonNull
  public final TextView sportFeaturesLabel;

  @NonNull
  public final SwitchMaterial springRiderSwitch;

  @NonNull
  public final SwitchMaterial swingsSwitch;

  @NonNull
  public final SwitchMaterial tableSwitch;

  @NonNull
  public final SwitchMaterial trampolineSwitch;

  @NonNull
  public final SwitchMaterial ziplineSwitch;

  /**
   * Only stores the references. The argument order must match the call in bind, because many
   * parameters share the SwitchMaterial type and a swapped pair would still compile.
   */
  private FragmentFeatureSwitchesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchMaterial accessibleSwitch, @NonNull SwitchMaterial animalsSwitch,
      @NonNull SwitchMaterial babySwingSwitch, @NonNull SwitchMaterial balanceEquipmentSwitch,
      @NonNull SwitchMaterial barbequeSwitch, @NonNull SwitchMaterial basketballCourtSwitch,
      @NonNull SwitchMaterial benchSwitch, @NonNull SwitchMaterial buddySwingSwitch,
      @NonNull SwitchMaterial climbingSwitch, @NonNull TextView featuresLabel,
      @NonNull SwitchMaterial indoorsSwitch, @NonNull TextView miscFeaturesLabel,
      @NonNull SwitchMaterial pingpongTableSwitch, @NonNull SwitchMaterial playHouseSwitch,
      @NonNull SwitchMaterial pulkHillSwitch, @NonNull SwitchMaterial sandboxSwitch,
      @NonNull SwitchMaterial seesawSwitch, @NonNull SwitchMaterial skateboardRampSwitch,
      @NonNull SwitchMaterial slideSwitch, @NonNull SwitchMaterial soccerSwitch,
      @NonNull SwitchMaterial splashPondSwitch, @NonNull TextView sportFeaturesLabel,
      @NonNull SwitchMaterial springRiderSwitch, @NonNull SwitchMaterial swingsSwitch,
      @NonNull SwitchMaterial tableSwitch, @NonNull SwitchMaterial trampolineSwitch,
      @NonNull SwitchMaterial ziplineSwitch) {
    this.rootView = rootView;
    this.accessibleSwitch = accessibleSwitch;
    this.animalsSwitch = animalsSwitch;
    this.babySwingSwitch = babySwingSwitch;
    this.balanceEquipmentSwitch = balanceEquipmentSwitch;
    this.barbequeSwitch = barbequeSwitch;
    this.basketballCourtSwitch = basketballCourtSwitch;
    this.benchSwitch = benchSwitch;
    this.buddySwingSwitch = buddySwingSwitch;
    this.climbingSwitch = climbingSwitch;
    this.featuresLabel = featuresLabel;
    this.indoorsSwitch = indoorsSwitch;
    this.miscFeaturesLabel = miscFeaturesLabel;
    this.pingpongTableSwitch = pingpongTableSwitch;
    this.playHouseSwitch = playHouseSwitch;
    this.pulkHillSwitch = pulkHillSwitch;
    this.sandboxSwitch = sandboxSwitch;
    this.seesawSwitch = seesawSwitch;
    this.skateboardRampSwitch = skateboardRampSwitch;
    this.slideSwitch = slideSwitch;
    this.soccerSwitch = soccerSwitch;
    this.splashPondSwitch = splashPondSwitch;
    this.sportFeaturesLabel = sportFeaturesLabel;
    this.springRiderSwitch = springRiderSwitch;
    this.swingsSwitch = swingsSwitch;
    this.tableSwitch = tableSwitch;
    this.trampolineSwitch = trampolineSwitch;
    this.ziplineSwitch = ziplineSwitch;
  }

  /**
   * Narrows the interface's View return type to LinearLayoutCompat, so callers can use the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), which leaves the tree detached; the caller must
   * add it to a container.
   */
  @NonNull
  public static FragmentFeatureSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentFeatureSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return parent
    // instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_feature_switches, parent, false);
    // The root is attached by hand after inflation, so the local root still refers to the inflated
    // view when it is passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation and never returns null: either every view is found or it throws.
   */
  @NonNull
  public static FragmentFeatureSwitchesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below; the only
    // normal way out of the block is the return, so falling out always means a view was missing.
    missingId: {
      // id is set before each lookup so that, if the lookup fails, it still holds the id that
      // could not be found for the message below.
      id = R.id.accessibleSwitch;
      // A null result here means nothing under rootView carries this id, and the check turns that
      // into a break.
      SwitchMaterial accessibleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessibleSwitch == null) {
        break missingId;
      }

      id = R.id.animalsSwitch;
      SwitchMaterial animalsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (animalsSwitch == null) {
        break missingId;
      }

      id = R.id.babySwingSwitch;
      SwitchMaterial babySwingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (babySwingSwitch == null) {
        break missingId;
      }

      id = R.id.balanceEquipmentSwitch;
      SwitchMaterial balanceEquipmentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (balanceEquipmentSwitch == null) {
        break missingId;
      }

      id = R.id.barbequeSwitch;
      SwitchMaterial barbequeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (barbequeSwitch == null) {
        break missingId;
      }

      id = R.id.basketballCourtSwitch;
      SwitchMaterial basketballCourtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (basketballCourtSwitch == null) {
        break missingId;
      }

      id = R.id.benchSwitch;
      SwitchMaterial benchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (benchSwitch == null) {
        break missingId;
      }

      id = R.id.buddySwingSwitch;
      SwitchMaterial buddySwingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buddySwingSwitch == null) {
        break missingId;
      }

      id = R.id.climbingSwitch;
      SwitchMaterial climbingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (climbingSwitch == null) {
        break missingId;
      }

      id = R.id.featuresLabel;
      TextView featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }

      id = R.id.indoorsSwitch;
      SwitchMaterial indoorsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (indoorsSwitch == null) {
        break missingId;
      }

      id = R.id.miscFeaturesLabel;
      TextView miscFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (miscFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.pingpongTableSwitch;
      SwitchMaterial pingpongTableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pingpongTableSwitch == null) {
        break missingId;
      }

      id = R.id.playHouseSwitch;
      SwitchMaterial playHouseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playHouseSwitch == null) {
        break missingId;
      }

      id = R.id.pulkHillSwitch;
      SwitchMaterial pulkHillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pulkHillSwitch == null) {
        break missingId;
      }

      id = R.id.sandboxSwitch;
      SwitchMaterial sandboxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sandboxSwitch == null) {
        break missingId;
      }

      id = R.id.seesawSwitch;
      SwitchMaterial seesawSwitch = ViewBindings.findChildViewById(rootView, id);
      if (seesawSwitch == null) {
        break missingId;
      }

      id = R.id.skateboardRampSwitch;
      SwitchMaterial skateboardRampSwitch = ViewBindings.findChildViewById(rootView, id);
      if (skateboardRampSwitch == null) {
        break missingId;
      }

      id = R.id.slideSwitch;
      SwitchMaterial slideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slideSwitch == null) {
        break missingId;
      }

      id = R.id.soccerSwitch;
      SwitchMaterial soccerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soccerSwitch == null) {
        break missingId;
      }

      id = R.id.splashPondSwitch;
      SwitchMaterial splashPondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (splashPondSwitch == null) {
        break missingId;
      }

      id = R.id.sportFeaturesLabel;
      TextView sportFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sportFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.springRiderSwitch;
      SwitchMaterial springRiderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (springRiderSwitch == null) {
        break missingId;
      }

      id = R.id.swingsSwitch;
      SwitchMaterial swingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swingsSwitch == null) {
        break missingId;
      }

      id = R.id.tableSwitch;
      SwitchMaterial tableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tableSwitch == null) {
        break missingId;
      }

      id = R.id.trampolineSwitch;
      SwitchMaterial trampolineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trampolineSwitch == null) {
        break missingId;
      }

      id = R.id.ziplineSwitch;
      SwitchMaterial ziplineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ziplineSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Example: if the tree lacks sandboxSwitch, the
      // lookups through pulkHillSwitch succeed, id becomes R.id.sandboxSwitch, that lookup returns
      // null, and control skips this return.
      return new FragmentFeatureSwitchesBinding((LinearLayoutCompat) rootView, accessibleSwitch,
          animalsSwitch, babySwingSwitch, balanceEquipmentSwitch, barbequeSwitch,
          basketballCourtSwitch, benchSwitch, buddySwingSwitch, climbingSwitch, featuresLabel,
          indoorsSwitch, miscFeaturesLabel, pingpongTableSwitch, playHouseSwitch, pulkHillSwitch,
          sandboxSwitch, seesawSwitch, skateboardRampSwitch, slideSwitch, soccerSwitch,
          splashPondSwitch, sportFeaturesLabel, springRiderSwitch, swingsSwitch, tableSwitch,
          trampolineSwitch, ziplineSwitch);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so in the
    // sandboxSwitch case the message ends in id/sandboxSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if later ones are absent as
    // well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
