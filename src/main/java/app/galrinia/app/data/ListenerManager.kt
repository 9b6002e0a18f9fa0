package app.galrinia.app.data

/**
 * Base of the data providers: keeps their listeners and tells each of them about a change. A
 * listener added twice is held once.
 */
abstract class ListenerManager<T> {
    private val listeners = mutableListOf<T>()

    fun addListener(listener: T) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: T) {
        listeners.remove(listener)
    }

    /**
     * Works on a copy, so a listener may add or remove listeners while it is being notified.
     */
    protected fun notifyListeners(action: (T) -> Unit) {
        listeners.toList().forEach(action)
    }
}
