/*
 * Callbacks a playground data source sends to its listener; every method has an empty default
 * body, so an implementer overrides only the events it handles.
 */
package app.galrinia.app.playground

import app.galrinia.app.map.Cluster
import app.galrinia.app.user.User

interface PlaygroundDataProviderListener {
    fun onPlaygroundsAdded(playgrounds: Array<Playground>) {
    }

    fun onPlaygroundUpdated(playground: Playground) {
    }

    fun onPlaygroundRemoved(playground: Playground) {
    }

    fun onClustersLoaded(clusters: Array<Cluster>) {
    }

    fun onUserLoaded(user: User) {
    }

    fun onError(error: Exception?) {
    }

    fun onFilterUpdated() {
    }
}
