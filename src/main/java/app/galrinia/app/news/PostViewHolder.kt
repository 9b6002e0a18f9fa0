/*
 * Fills one recycled news card from a Post: headline, excerpt, upper-cased categories, an optional
 * featured image loaded with Picasso, and a click that reports the post. Each bind sets every
 * view, so nothing from an earlier post stays visible.
 */
package app.galrinia.app.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener
import com.squareup.picasso.Picasso
import java.util.Locale

class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tag = PostViewHolder::class.java.simpleName

    private val cardView = itemView.findViewById<CardView>(R.id.newsCardView)
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val categoryTextView = itemView.findViewById<TextView>(R.id.categoryTextView)
    private val headlineTextView = itemView.findViewById<TextView>(R.id.headlineTextView)
    private val snippetTextView = itemView.findViewById<TextView>(R.id.snippetTextView)

    fun bind(post: Post, clickListener: ItemClickListener<Post>?) {
        headlineTextView.text = post.title
        snippetTextView.text = post.excerpt
        // ["Tech", "News"] becomes "TECH, NEWS"; Locale.ROOT keeps casing the same in every device
        // locale.
        categoryTextView.text = post.categories.joinToString(", ")
                .uppercase(Locale.ROOT)
        // An empty category array joins to an empty string, so the label is hidden.
        categoryTextView.visibility =
                if (categoryTextView.text.isEmpty()) View.GONE
                else View.VISIBLE

        val img = post.getFeaturedImageUri()
        if (img != null) {
            Picasso.get().load(img).into(imageView)
            imageView.visibility = View.VISIBLE
        } else {
            // Hiding the view stops a reused holder from showing the previous post's image.
            imageView.visibility = View.GONE
        }

        // The listener is set again on each bind, so a recycled card reports its current post; a
        // null listener makes the tap do nothing.
        cardView.setOnClickListener {
            clickListener?.onItemClicked(post)
        }
    }
}
