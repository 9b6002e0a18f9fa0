/*
 * Keeps the user's rating for each playground in memory and sends changes to the server through
 * ApiClient. populate fills the map from fetched Rating objects without notifying anyone.
 * setRating stores a value and notifies registered UserRatingListeners only when the value differs
 * from the cached one. setPlaygroundRating posts a rating only when it differs from the cached
 * value. After a non-null server response, it updates the cache and passes the returned playground
 * to PlaygroundDataProvider.
 */
package app.galrinia.app.data

import android.util.Log
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.user.Rating

object UserRatingCache : ListenerManager<UserRatingListener>() {
    /**
     * The map is keyed by playground id, not by Playground object.
     */
    private val playgroundRatings: MutableMap<String, Int> = hashMapOf()

    fun populate(ratings: Array<Rating>){
        ratings.forEach { rating ->
            val playground = rating.playground
            val value = rating.rating
            // Ratings missing either the playground or the value are skipped, and a later rating
            // for the same id overwrites an earlier one.
            if(playground != null && value != null){
                playgroundRatings[playground] = value
            }
        }
    }

    fun getRating(playground: Playground?) : Int? {
        if(playground != null){
            return playgroundRatings[playground.id]
        }
        return null
    }

    fun hasRating(playground: Playground) : Boolean{
        return playgroundRatings.containsKey(playground.id)
    }

    internal fun setRating(playground: Playground, rating: Int){
        val currentRating = playgroundRatings[playground.id]
        // Setting the same value again, for example 4 over 4, changes nothing and notifies no
        // listener.
        if(currentRating == null || currentRating != rating){
            playgroundRatings[playground.id] = rating
            notifyListeners { it.onPlaygroundRatingChanged(playground, rating) }
        }
    }

    fun setPlaygroundRating(playground: Playground, rating: Int){
        val currentRating = getRating(playground)
        if(currentRating == null || rating != currentRating){
            // The cache changes only after a successful response, so a failed post leaves the old
            // rating in place.
            ApiClient.postRating(playground, rating, object: ResponseListener<Playground>{
                override fun onError(error: Exception?) {
                    Log.e(tag, "Error posting rating", error)
                }

                override fun onResponse(response: Playground?) {
                    if(response != null){
                        Log.i(tag, "Successfully posted rating")
                        setRating(playground, rating)
                        PlaygroundDataProvider.updatePlayground(response)
                    }
                }
            })
        } else {
            Log.i(tag, "No need to post rating $rating")
        }
    }

    val tag = UserRatingCache::class.java.simpleName
}
