/*
 * Renders favorite playgrounds as list rows. Each row shows the name, the distance from the user
 * and the rating, plus a thumbnail that Picasso loads.
 */
package app.galrinia.app.favorites

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.data.ApiClient
import app.galrinia.app.playground.Playground
import app.galrinia.app.util.Presenter

import com.squareup.picasso.Picasso

/**
 * userLocation may be null; it is passed on unchanged to the distance text.
 */
class FavoritesAdapter(favorites: Array<Playground>, private val userLocation: Location?, context: Context) : ArrayAdapter<Playground>(context, R.layout.favorite_list_item, favorites) {
    private val inflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given, so every field below must be set each time to
        // avoid showing a previous playground's data.
        val cell = convertView ?: inflater.inflate(R.layout.favorite_list_item, parent, false)
        val playground = getItem(position)

        UiHelper.setTextOrHideField(cell, R.id.nameTextView, Presenter.presentPlayground(playground))
        UiHelper.setTextOrHideField(cell, R.id.distanceTextView, Presenter.presentDistance(playground, userLocation))
        UiHelper.setTextOrHideField(cell, R.id.ratingTextView, Presenter.presentRatingColored(playground))

        val imageUri = ApiClient.getPlaygroundThumbnailUri(playground)
        val imageView: ImageView = cell.findViewById(R.id.imageView)

        // The white heart shows while the image loads and also when the load fails.
        Picasso.get().load(imageUri)
            .placeholder(R.drawable.white_heart)
            .error(R.drawable.white_heart)
            .into(imageView)

        return cell
    }
}
