package app.galrinia.app.playground.add.photo

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView

import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener
import app.galrinia.app.photo.PhotoHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each view holder displays an image as a thumbnail.
 * From the file pointed to by the specified Uri.
 */
class PhotoUriViewHolder(itemView: View) : CommonThumbnailViewHolder(itemView) {

    private val tag = "PhotoUriViewHolder"

    private var imageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)
    /** The load of the uri this holder shows; a new bind cancels it. */
    private var loadJob: Job? = null
    /**
     * The listener is replaced on each bind, so a recycled holder reports the uri it currently
     * shows.
     */
    fun bind(uri: Uri, clickListener: ItemClickListener<Uri>?) {

        setThumbnailUrl(uri)

        // Set the passed click listener on user interaction
        imageView.setOnClickListener {
            clickListener?.onItemClicked(uri)
        }
    }

    // The image is loaded asynchronously
    private fun setThumbnailUrl(uri: Uri) {
        if (imageView == null) {
            Log.e(tag, "No thumbnail view found, not loading image")
            return
        }

        // Convert URI to bitmap
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // Decoding and orientation handling run off the main thread. The bitmap is set back on
            // Main because views may only be changed there.
            val bitmap = withContext(Dispatchers.IO) {
                // Uses the app-wide content resolver, so this holder needs no Context of its own.
                val resolver = Galrinia.shared.contentResolver
                PhotoHelper.loadBitmapWithOrientation(uri, resolver)
            }
            imageView.setImageBitmap(bitmap)
        }
    }
}
