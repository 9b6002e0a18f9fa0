/*
 * Binds the add-photo icon in the thumbnail list and forwards taps to the listener given at bind
 * time, passing the icon view. A null listener ignores taps.
 */
package app.galrinia.app.playground.add.photo

import android.view.View
import android.widget.ImageView

import app.galrinia.app.R

class AddPhotoViewHolder(itemView: View) : CommonThumbnailViewHolder(itemView) {

    private val tag = "AddPhotoViewHolder"

    private var imageView: ImageView = itemView.findViewById(R.id.addPhotoIconView)

    fun bind(clickListener: View.OnClickListener?) {
        imageView.setOnClickListener {
            clickListener?.onClick(imageView)
        }
    }
}
