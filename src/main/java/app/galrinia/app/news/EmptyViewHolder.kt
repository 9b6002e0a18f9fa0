package app.galrinia.app.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The news_empty_item row shown when there are no posts. It has nothing to bind.
 */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
