package app.galrinia.app.map.modetoggle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galrinia.app.Settings
import app.galrinia.app.Settings.MapMode

/**
 * Shared by MapActivity and MapModeToggleFragment through the activity. The mode starts from the
 * stored setting, and a chosen mode is stored again.
 */
class MapModeToggleViewModel : ViewModel() {
    private val _mapMode = MutableLiveData(Settings.mapMode)
    private val _isButtonVisible = MutableLiveData(true)

    val mapMode: LiveData<MapMode> = _mapMode
    val isButtonVisible: LiveData<Boolean> = _isButtonVisible

    fun setMapMode(mapMode: MapMode) {
        Settings.mapMode = mapMode
        _mapMode.value = mapMode
    }

    fun setButtonVisible(isVisible: Boolean) {
        _isButtonVisible.value = isVisible
    }
}
