/*
 * Holds the post being shown and a pending scroll fraction.
 */
package app.galrinia.app.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NewsViewModel : ViewModel() {
    val selectedPost = MutableLiveData<Post?>()
    var scrollProgress: Float? = null
}
