/*
 * Shows one switch per playground feature and converts between the checked switches and an array
 * of feature ids, where each switch's id is its tag parsed as an integer. Once the view exists,
 * every switch reports toggles to the optional listener, the headlines can get a larger text
 * style, and the listener is then told the view is ready. Before the view is created, or after it
 * is destroyed, both feature methods see no switches, so setFeatures does nothing and getFeatures
 * returns an empty array.
 */
package app.galrinia.app.playground.edit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.galrinia.app.R
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Fragment to show a multitude of switches for a playgrounds features
 */
class FeatureSwitchesFragment : Fragment() {
  var listener : FeatureSwitchListener? = null
  private val TAG = "FeatureSwitchesFragment"

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_feature_switches, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    getFeatureSwitches().forEach { sw ->
      sw.setOnCheckedChangeListener { buttonView, isChecked ->
        listener?.onSwitchToggled()
      }
    }
    // Read only here, so it must be set before the view is created to take effect.
    if (useLargeHeadlines) {
      getHeadlines().forEach { headline ->
        headline.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
      }
    }
    // Comes after the switches are wired, so a listener calling setFeatures here finds them,
    // though each changed switch also fires onSwitchToggled.
    listener?.onViewReady()
  }

  fun setFeatures(features: Array<Int>?) {
    Log.v(TAG, "Setting FeatureSwitches features")
    getFeatureSwitches().forEach { sw ->
      val value = sw.tag.toString().toInt()
      // A null array unchecks every switch; for example, features [3, 7] checks only the switches
      // tagged "3" or "7".
      sw.isChecked = features?.contains(value) ?: false
    }
  }

  fun getFeatures(): Array<Int> {
    Log.v(TAG, "Getting FeatureSwitches features")
    // Ids come out in the switch list's order, not the order given to setFeatures.
    return getFeatureSwitches().filter { it.isChecked }.map {
      it.tag.toString().toInt()
    }.toTypedArray()
  }

  private fun getFeatureSwitches(): List<SwitchMaterial> {
    return view?.let { v ->
      arrayOf(
        R.id.sandboxSwitch,
        R.id.swingsSwitch,
        R.id.babySwingSwitch,
        R.id.buddySwingSwitch,
        R.id.climbingSwitch,
        R.id.slideSwitch,
        R.id.balanceEquipmentSwitch,
        R.id.ziplineSwitch,
        R.id.playHouseSwitch,
        R.id.seesawSwitch,
        R.id.springRiderSwitch,
        R.id.trampolineSwitch,
        R.id.soccerSwitch,
        R.id.basketballCourtSwitch,
        R.id.pingpongTableSwitch,
        R.id.skateboardRampSwitch,
        R.id.splashPondSwitch,
        R.id.pulkHillSwitch,
        R.id.animalsSwitch,
        R.id.barbequeSwitch,
        R.id.indoorsSwitch,
        R.id.benchSwitch,
        R.id.tableSwitch,
        R.id.accessibleSwitch
      ).map {
        v.findViewById(it)
      }
    } ?: listOf()
  }

  var useLargeHeadlines = false

  private fun getHeadlines(): List<TextView> {
    return view?.let { v ->
      arrayOf(
        R.id.featuresLabel,
        R.id.sportFeaturesLabel,
        R.id.miscFeaturesLabel,
      ).map {
        v.findViewById(it)
      }
    } ?: listOf()
  }
}
