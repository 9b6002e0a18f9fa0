/*
 * Each callback defaults to nothing; listeners override only those they need.
 */
package app.galrinia.app.news

interface NewsDataProviderListener {
    fun onNewsLoaded() {
    }

    fun onNewsLoadingFailed(error: Exception) {
    }

    fun onUnreadNewsLoaded() {
    }

    fun onNewsRead() {
    }
}
