/*
 * Shows one URI's image in a row through Picasso and reports taps on that image to an optional
 * listener.
 */
package app.galrinia.app.photo

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.common.ItemClickListener
import com.squareup.picasso.Picasso

class PhotoUriViewHolder(itemView: View, @IdRes imageViewId: Int) : RecyclerView.ViewHolder(itemView) {

    private var imageView: ImageView? = itemView.findViewById(imageViewId)

    fun bind(uri: Uri, clickListener: ItemClickListener<Uri>?) {
        // If the layout has no view with the given id, binding does nothing: no image is loaded
        // and no click handler is set.
        val imageView = this.imageView ?: return

        Picasso.get()
            .load(uri)
            .into(imageView)

        imageView.setOnClickListener { clickListener?.onItemClicked(uri) }
    }
}
