package app.galrinia.app.common

/**
 * Interface definition for a callback to be invoked when a item is clicked.
 *
 * @param <T> The type of the items.
 */
interface ItemClickListener<T> {
    /**
     * Called when a item has been clicked.
     * @property item The item that was clicked.
     */
    fun onItemClicked(item: T)
}
