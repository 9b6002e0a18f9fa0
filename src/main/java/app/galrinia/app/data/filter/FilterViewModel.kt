/*
 * Keeps the filter screen's changed flag across activity recreation.
 */
package app.galrinia.app.data.filter

import androidx.lifecycle.ViewModel

class FilterViewModel : ViewModel() {
  var isFilterUpdated: Boolean = false
}
