package app.galrinia.app.playground.add.photo

import android.view.View

import androidx.recyclerview.widget.RecyclerView

// This is used as a base class, since we have multiple view types
open class CommonThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
