package app.galrinia.app.news

import android.net.Uri
import android.util.Log
import app.galrinia.app.Flags
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ListenerManager
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.util.SystemHelper

/**
 * Holds the loaded news posts. The date of the newest post read is kept in shared preferences, and
 * news is unread when a loaded post is newer than that.
 */
object NewsDataProvider : ListenerManager<NewsDataProviderListener>() {

    private const val tag = "NewsDataProvider"
    private const val PREFERENCES_KEY_LAST_READ_NEWS = "app.galrinia.app.lastReadNews"

    var news: Array<Post> = arrayOf()
        private set

    var isLoading = false
        private set

    fun hasLoadedNews() = news.isNotEmpty()

    fun loadNews() {
        isLoading = true

        ApiClient.loadNews(object : ResponseListener<Array<Post>> {
            override fun onResponse(response: Array<Post>) {
                Log.i(tag, "Loaded ${response.size} news posts")
                isLoading = false
                news = response
                notifyListeners { it.onNewsLoaded() }

                if (hasUnreadNews()) {
                    notifyListeners { it.onUnreadNewsLoaded() }
                }
            }

            override fun onError(error: Exception?) {
                Log.e(tag, "Error loading news", error)
                isLoading = false
                // Listeners take a non-null error, so a missing one is replaced.
                val failure = error ?: Exception("News loading failed")
                notifyListeners { it.onNewsLoadingFailed(failure) }
            }
        })
    }

    /**
     * Stores the newest loaded post as read. Nothing is stored or notified before news has loaded.
     */
    fun markNewsAsRead() {
        val newest = getNewestPostTime() ?: return
        val prefs = SystemHelper.sharedPreferences ?: return

        with (prefs.edit()) {
            putLong(PREFERENCES_KEY_LAST_READ_NEWS, newest)
            apply()
        }

        notifyListeners { it.onNewsRead() }
    }

    fun getPost(uri: Uri): Post? {
        return news.firstOrNull { it.link?.toString() == uri.toString() }
    }

    private fun hasUnreadNews(): Boolean {
        if (Flags.Debug.FORCE_UNREAD_NEWS) return true
        val newest = getNewestPostTime() ?: return false
        val lastRead = SystemHelper.sharedPreferences?.getLong(PREFERENCES_KEY_LAST_READ_NEWS, 0) ?: 0
        return newest > lastRead
    }

    /**
     * In milliseconds since the epoch. Posts without a date are skipped.
     */
    private fun getNewestPostTime(): Long? {
        return news.mapNotNull { it.date?.time }.maxOrNull()
    }
}
