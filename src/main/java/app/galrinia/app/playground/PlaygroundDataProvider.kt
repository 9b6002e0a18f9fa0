/*
 * Holds the app-wide cache of playgrounds and map clusters, fetches them from the API and notifies
 * registered listeners of each change. allPlaygrounds is the full set, deduplicated by id.
 * playgrounds is derived from it by applyFilter, which each mutation calls before listeners are
 * told. Nearby loads are throttled by remembering the centres already requested, and a failed
 * request forgets its centre after five seconds so the area can be retried.
 */
package app.galrinia.app.playground

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.galrinia.app.Flags
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ListenerManager
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.data.filter.PlaygroundFilter
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.map.Cluster
import app.galrinia.app.startup.InitialData
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

object PlaygroundDataProvider : ListenerManager<PlaygroundDataProviderListener>() {

    private const val tag = "PlaygroundDataProvider"

    /**
     * Metres. A new nearby load is made only when the location is further than this from every
     * centre already requested.
     */
    private const val SAFE_DISTANCE = 3_000
    val loadedLocations: MutableList<LatLng> = mutableListOf()

    val allPlaygrounds = mutableSetOf<Playground>()
    var clusters = arrayOf<Cluster>()
        private set

    var playgrounds = arrayOf<Playground>()
        private set

    val filter = PlaygroundFilter()

    /**
     * A non-empty clusters array short-circuits later calls. A response with no clusters leaves
     * this guard open, so the request can run again.
     */
    fun loadInitialData(isLocationAllowed: Boolean) {
        if (clusters.isNotEmpty()) {
            Log.i(tag, "Initial data already loaded")
            return
        }

        val favoriteIds = FavoriteDataProvider.loadFavoriteIds()

        ApiClient.postAppStart(isLocationAllowed, favoriteIds, object : ResponseListener<InitialData?> {
            override fun onResponse(response: InitialData?) {
                if (response == null) {
                    Log.w(tag, "Got empty initial data from server")
                    return
                }

                // Each part of the response is applied independently, so a missing clusters or
                // user section does not stop favorites and flags from being updated.
                response.clusters?.let { loadedClusters ->
                    Log.i(tag, "Loaded ${loadedClusters.size} clusters from server")
                    clusters = loadedClusters
                    notifyListeners { it.onClustersLoaded(loadedClusters) }
                }

                response.user?.ratings?.let { ratings ->
                    Log.i(tag, "Loaded ${ratings.size} ratings from server")
                    UserRatingCache.populate(ratings)
                }

                response.user?.let { user ->
                    Log.i(tag, "User ${user.id}")
                    notifyListeners { it.onUserLoaded(user) }
                }

                FavoriteDataProvider.updateFavorites(response.favorites)

                Log.i(tag, "Loaded feature flags")
                Log.i(tag, response.featureFlags.toString())
                // A null flag map resets the flags to empty.
                Flags.features = response.featureFlags ?: mapOf()
            }

            override fun onError(error: Exception?) {
                Log.e(tag, "Got error from server", error)
            }
        })
    }

    /**
     * Updates and notifies listeners that the playground changed.
     */
    fun updatePlayground(playground: Playground?) {
        playground ?: return

        // The set's equality is id-based, so add alone would keep the old instance. Removing it
        // first makes the new data replace it.
        allPlaygrounds.remove(playground)
        allPlaygrounds.add(playground)

        // Remove from visible list if it no longer matches the filter
        applyFilter()
        // If the updated data no longer matches the filter, listeners hear a removal. The update
        // notification follows in either case.
        if (!playgrounds.contains(playground)) {
            notifyListeners { it.onPlaygroundRemoved(playground) }
        }

        notifyListeners { it.onPlaygroundUpdated(playground) }
    }

    fun getPlayground(id: String) = allPlaygrounds.firstOrNull { it.id == id }

    fun loadPlayground(id: String) {
        Log.i(tag, "Loading playground $id")

        ApiClient.loadPlayground(id, object : ResponseListener<Playground?> {
            override fun onError(error: Exception?) {
                notifyListeners { it.onError(error) }
            }

            override fun onResponse(playground: Playground?) {
                if (playground == null) {
                    Log.e(tag, "Got null playground in return")
                    return
                }

                // If a playground with this id is already cached, the set keeps the existing
                // instance.
                allPlaygrounds.add(playground)
                applyFilter()
                notifyListeners { it.onPlaygroundsAdded(arrayOf(playground)) }
            }
        })
    }

    fun loadPlaygroundsNear(location: LatLng) {
        if (!isNewDataNeededAt(location)) {
            Log.v(tag, "Data not needed at $location")
            return
        }
        // Recorded before the request, so further calls near this point are skipped while it is in
        // flight.
        loadedLocations.add(location)

        ApiClient.loadPlaygroundsNear(location, object : ResponseListener<Array<Playground>> {
            override fun onError(error: Exception?) {
                Log.e(tag, "Got error from server: $error")
                // Forgetting the centre after five seconds, on the main thread, lets a later call
                // retry the area.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadedLocations.remove(location)
                }, 5_000)

                notifyListeners { it.onError(error) }
            }

            override fun onResponse(result: Array<Playground>) {
                Log.i(tag, "Loaded ${result.size} playgrounds")
                val loadedPlaygrounds = result.toSet() // Discards duplicates received from server
                // Set difference uses id equality, so only ids not cached yet count as new. For
                // example, 10 results containing 3 known ids give 7 new playgrounds.
                val newPlaygrounds = loadedPlaygrounds.subtract(allPlaygrounds)
                Log.i(tag, "${newPlaygrounds.count()}/${result.size} new playgrounds")

                allPlaygrounds.addAll(newPlaygrounds)
                applyFilter()

                // Listeners receive only the new playgrounds that pass the filter, not the ones
                // already cached.
                val newMatching = filter.filter(newPlaygrounds)
                Log.i(tag, "${newMatching.count()} matching the current filter criteria")
                notifyListeners { it.onPlaygroundsAdded(newMatching) }
            }
        })
    }

    private fun isNewDataNeededAt(location: LatLng): Boolean {
        // With no recorded centres, all returns true, so the first call always loads. For example,
        // a point 2 km from a recorded centre fails the 3 km check, and no request is made.
        return loadedLocations.all {
            SphericalUtil.computeDistanceBetween(location, it) > SAFE_DISTANCE
        }
    }

    internal fun applyFilter() {
        playgrounds = filter.filter(allPlaygrounds)
    }

    fun filterUpdated() {
        // Skips both refiltering and notification while nothing is cached.
        if (allPlaygrounds.isEmpty()) {
            return
        }

        applyFilter()
        notifyListeners { it.onFilterUpdated() }
    }
}
