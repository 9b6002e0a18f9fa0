/*
 * Binds a fixed array of image URIs to RecyclerView rows, one row per URI, with each row drawn by
 * a PhotoUriViewHolder.
 */
package app.galrinia.app.photo

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener

class PhotoUriAdapter(private val context: Context, private val uris: Array<Uri>) : RecyclerView.Adapter<PhotoUriViewHolder>() {

    /**
     * The layout and image view ids are read each time a view holder is created, so changing them
     * only affects holders created afterwards.
     */
    var itemViewLayoutResourceId = R.layout.thumbnail_gallery_item
    var imageViewId = R.id.thumbnailImageView

    var clickListener: ItemClickListener<Uri>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoUriViewHolder {
        return PhotoUriViewHolder(LayoutInflater.from(context).inflate(itemViewLayoutResourceId, parent, false), imageViewId)
    }

    override fun onBindViewHolder(holder: PhotoUriViewHolder, position: Int) {
        holder.bind(uris[position], clickListener)
    }

    override fun getItemCount(): Int {
        return uris.size
    }
}
