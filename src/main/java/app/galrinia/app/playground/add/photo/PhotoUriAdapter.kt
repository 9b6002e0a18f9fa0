package app.galrinia.app.playground.add.photo

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.galrinia.app.R
import app.galrinia.app.common.GraphicsHelper
import app.galrinia.app.common.ItemClickListener

/**
 * imageSize is given in dp and applied to both width and height, so every cell is square.
 */
class PhotoUriAdapter(private var context: Context,
                      private var imageSize: Int,
                      private var photoUris: Array<Uri>):
    RecyclerView.Adapter<CommonThumbnailViewHolder>() {

    private val tag = "PhotoUriAdapter"
    private enum class ViewType { Thumbnail, AddPhoto }

    var addPhotoClickListener: View.OnClickListener? = null
    var clickListener: ItemClickListener<Uri>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CommonThumbnailViewHolder {

        // We support two types: the image, and the "add" button
        return when(viewType) {
            // Matches the ordinal returned by getItemViewType. Any other value is treated as a
            // thumbnail.
            ViewType.AddPhoto.ordinal -> {
                // AddPhotoViewHolder
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.thumbnail_gallery_add_photo_item, parent, false)
                updateSize(view)
                AddPhotoViewHolder(view)
            }
            else -> {
                // PhotoViewHolder
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.thumbnail_gallery_item, parent, false)
                updateSize(view)
                PhotoUriViewHolder(view)
            }
        }
    }

    // Adjust the size of the view based on the specified picture size
    private fun updateSize(view: View) {
        val layoutParams = view.layoutParams
        val px = GraphicsHelper.dpToPx(imageSize, context.resources)
        layoutParams.width = px
        layoutParams.height = px
        view.layoutParams = layoutParams
    }

    /**
     * The casts rely on getItemViewType having picked the holder type for this same position.
     */
    override fun onBindViewHolder(holder: CommonThumbnailViewHolder, position: Int) {

        // The extra item is for "Add Photo", which appears as the last item
        if (position == photoUris.size)
            (holder as AddPhotoViewHolder).bind(addPhotoClickListener)
        else
            (holder as PhotoUriViewHolder).bind(photoUris[position], clickListener)
    }


    /**
     * With 3 uris, positions 0 to 2 are thumbnails and position 3 is the add button. An empty
     * array shows only the add button.
     */
    override fun getItemViewType(position: Int): Int {

        val viewType = if (position == photoUris.size)
            ViewType.AddPhoto
        else
            ViewType.Thumbnail

        return viewType.ordinal
    }

    // The extra item is for "Add Photo", which appears as the last item
    override fun getItemCount() = photoUris.size + 1
}
