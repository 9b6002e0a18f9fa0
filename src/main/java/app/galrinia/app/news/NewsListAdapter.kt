/*
 * Feeds the news RecyclerView with a fixed shape: a header row at position 0, then one post row
 * per Post, or a single empty-state row when the array has no posts. getItemViewType and
 * getItemCount encode this shape, and onCreateViewHolder inflates one layout per type.
 * onBindViewHolder binds only post rows, shifting the position back by one to index the array. The
 * adapter keeps no other state and sends no change notifications, so new data calls for a new
 * adapter.
 */
package app.galrinia.app.news

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener

/**
 * View type ids only need to be distinct from one another.
 */
private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_EMPTY = 1
private const val VIEW_TYPE_ITEM = 2

class NewsListAdapter(
    private var context: Context,
    private val news: Array<Post>,
    private val clickListener: ItemClickListener<Post>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.news_header_layout, parent, false)
                NewsHeaderViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(R.layout.news_empty_item, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                // Reached for VIEW_TYPE_ITEM and for any other value.
                val view = inflater.inflate(R.layout.news_item, parent, false)
                PostViewHolder(view)
            }
        }
    }

    /**
     * Header and empty holders need no binding. For a post row, position 3 maps to news[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PostViewHolder) {
            val item = news[position - 1] // -1 for the header view
            holder.bind(item, clickListener)
        }
    }

    /**
     * Position 0 is always the header, even with no posts. With an empty array, the only other
     * position, 1, is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> VIEW_TYPE_HEADER
            news.isEmpty() -> VIEW_TYPE_EMPTY
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * An empty array still gives 2 rows, the header and the placeholder; 5 posts give 6 rows, the
     * header plus one per post.
     */
    override fun getItemCount(): Int =
        if (news.isEmpty()) {
            2
        } else {
            news.size + 1
        }
}

/**
 * Builds five sample posts, each with a negative id, a title, an excerpt and one category.
 */
private fun createTestPosts(): Array<Post> {
    return arrayOf(
        Post().apply {
            id = -1
            title = "Summer playground safety tips"
            excerpt = "As temperatures rise, here are some important tips to keep your little ones safe while enjoying outdoor play."
            categories = arrayOf("Tips")
        },
        Post().apply {
            id = -2
            title = "New playground opened in Göteborg"
            excerpt = "A brand new inclusive playground has opened in Slottsskogen, featuring accessible swings and sensory play equipment."
            categories = arrayOf("News")
        },
        Post().apply {
            id = -3
            title = "Best playgrounds for toddlers"
            excerpt = "We've compiled a list of the most toddler-friendly playgrounds with soft surfaces and age-appropriate equipment."
            categories = arrayOf("Guides")
        },
        Post().apply {
            id = -4
            title = "Playground of the month: Pildammsparken"
            excerpt = "This month we're featuring the beautiful playground in Malmö's Pildammsparken with its unique wooden structures."
            categories = arrayOf("Featured")
        },
        Post().apply {
            id = -5
            title = "How to report playground issues"
            excerpt = "Found broken equipment or safety hazards? Learn how to report issues to help keep playgrounds safe for everyone."
            categories = arrayOf("Tips")
        }
    )
}
