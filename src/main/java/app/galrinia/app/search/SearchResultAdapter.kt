/*
 * Shows a mixed list of search results and country headers in a RecyclerView, and works out
 * changes between submitted lists with DIFF_CALLBACK. getItemViewType picks a constant for each
 * item, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the holder
 * back by the item's kind, so these three must stay in step. Result rows pass taps to
 * onResultClicked. Header rows turn a two-letter code into a flag emoji and a localized country
 * name.
 */
package app.galrinia.app.search

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.R
import java.util.Locale

/**
 * onResultClicked fires for any tapped Result row, because no isSelectable check is made in this
 * class.
 */
class SearchResultAdapter(
    private val onResultClicked: (SearchResult) -> Unit) : ListAdapter<SearchListItem, RecyclerView.ViewHolder>(SearchResultAdapter.DIFF_CALLBACK) {
    private val tag = "SearchResultAdapter"

    companion object {
        private const val VIEW_TYPE_RESULT = 0
        private const val VIEW_TYPE_HEADER = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchListItem>() {
            // Results match on id plus type, so the same id under a different type counts as a new
            // item. Headers match on country code ignoring case, and items of mixed kinds never
            // match.
            override fun areItemsTheSame(oldItem: SearchListItem, newItem: SearchListItem): Boolean {
                return when {
                    oldItem is SearchListItem.Result && newItem is SearchListItem.Result -> {
                        oldItem.searchResult.id == newItem.searchResult.id && 
                        oldItem.searchResult.type == newItem.searchResult.type
                    }
                    oldItem is SearchListItem.CountryHeader && newItem is SearchListItem.CountryHeader -> {
                        oldItem.countryCode.equals(newItem.countryCode, ignoreCase = true)
                    }
                    else -> false
                }
            }

            // This compares with equals, so any difference that equals sees triggers a rebind of
            // that row.
            override fun areContentsTheSame(oldItem: SearchListItem, newItem: SearchListItem): Boolean = oldItem == newItem
        }

        /**
         * Each letter's offset from 'A' is added to U+1F1E6, and toChars yields a surrogate pair
         * because the result lies outside the BMP. For example, "de" becomes "DE", then U+1F1E9
         * U+1F1EA. Any input that is not exactly two characters long gives "".
         */
        fun countryCodeToFlag(countryCode: String): String {
            val flag = countryCode.uppercase()
            if (flag.length != 2) return ""
            // Shift each letter into the Unicode regional indicator symbol range
            return String(Character.toChars(0x1F1E6 - 'A'.code + flag[0].code)) +
                   String(Character.toChars(0x1F1E6 - 'A'.code + flag[1].code))
        }

        fun getLocalizedCountryName(countryCode: String): String {
            // The Locale has an empty language and only the region set, and displayCountry names
            // that region in the default locale.
            return Locale("", countryCode.uppercase()).displayCountry
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SearchListItem.Result -> VIEW_TYPE_RESULT
            is SearchListItem.CountryHeader -> VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than VIEW_TYPE_HEADER gets a result holder.
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_country_header, parent, false)
            CountryHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_result_item, parent, false)
            SearchResultViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is SearchListItem.Result -> {
                // This cast holds because getItemViewType maps Result items to VIEW_TYPE_RESULT.
                val resultHolder = holder as SearchResultViewHolder
                resultHolder.bind(item.searchResult)
                // The listener is replaced on each bind, so a recycled row reports its current
                // item rather than one it showed earlier.
                resultHolder.itemView.setOnClickListener {
                    Log.i(tag, "Clicked ${item.searchResult.name}")
                    onResultClicked(item.searchResult)
                }
            }
            is SearchListItem.CountryHeader -> {
                val headerHolder = holder as CountryHeaderViewHolder
                headerHolder.bind(item.countryCode)
            }
        }
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.icon_view)
        private val nameView: TextView = itemView.findViewById(R.id.name_view)
        private val municipalityView: TextView = itemView.findViewById(R.id.municipality_view)

        fun bind(result: SearchResult) {
            iconView.setImageResource(imageResourceFor(result.identifiedType, result.subtype))
            nameView.text = result.name
            municipalityView.text = result.municipality
            // A null or empty municipality hides the line with GONE so it takes no space. VISIBLE
            // must be set back for recycled holders that were hidden before.
            municipalityView.visibility = if (result.municipality.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun imageResourceFor(type: SearchResult.Type, subtype: String? = null): Int {
            return when (type) {
                SearchResult.Type.CITY -> R.drawable.home_city_outline
                // Only the subtype "indoors" gets the indoor icon. Null or any other subtype uses
                // the plain swing.
                SearchResult.Type.PLAYGROUND -> when (subtype) {
                    "indoors" -> R.drawable.swing_indoors
                    else -> R.drawable.swing
                }
                SearchResult.Type.EMPTY -> R.drawable.magnify_remove_outline
                SearchResult.Type.UNKNOWN -> R.drawable.map_marker_outline
            }
        }
    }

    inner class CountryHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flagView: TextView = itemView.findViewById(R.id.flag_view)
        private val countryNameView: TextView = itemView.findViewById(R.id.country_name_view)

        fun bind(countryCode: String) {
            // The flag and the name both come from the same raw code, and each function uppercases
            // it on its own.
            flagView.text = countryCodeToFlag(countryCode)
            countryNameView.text = getLocalizedCountryName(countryCode)
        }
    }
}
