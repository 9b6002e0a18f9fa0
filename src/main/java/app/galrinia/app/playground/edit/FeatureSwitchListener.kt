/*
 * Callbacks from the feature switches to their host fragment.
 */
package app.galrinia.app.playground.edit

interface FeatureSwitchListener {

    fun onViewReady()
    fun onSwitchToggled()

}
