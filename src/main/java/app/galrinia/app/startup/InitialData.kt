package app.galrinia.app.startup

import app.galrinia.app.map.Cluster
import app.galrinia.app.playground.Playground
import app.galrinia.app.user.User

/**
 * Additional data that is loaded on startup, such as the favorites and clusters
 */
class InitialData {
    /**
     * Each field stays null until loaded.
     */
    var user: User? = null
    var clusters: Array<Cluster>? = null
    var favorites: Array<Playground>? = null
    /**
     * Empty until flags are loaded. Keys and values may be null.
     */
    var featureFlags: Map<String?, Any?> = emptyMap()
}
