/*
 * Renders map marker icons by inflating the map_marker layout, setting a drawable and an optional
 * text label, then measuring and drawing the view into a bitmap. The public getMarkerIcon maps a
 * MarkerStyle to its drawable and then renders it. The cluster icon is rendered once, with no
 * text, while the factory is being constructed. markerCenterOffsetY is derived from the fixed
 * marker and extra canvas heights.
 */
package app.galrinia.app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.galrinia.app.R
import app.galrinia.app.view.MapMarkerTextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class MarkerIconFactory(private val context: Context) {
    private val tag = "MarkerIconFactory"
    private val markerWidth = 100
    private val markerHeight = 100
    private val extraCanvasHeight = 50
    private val canvasHeight = markerHeight + extraCanvasHeight
    private val backgroundTargetRect = Rect(0, 0, markerWidth, markerHeight)
    /**
     * With a marker height of 100 and 50 extra, the canvas height is 150. The offset is then 1 -
     * 50/150, about 0.667: the point where the 100-high marker area ends.
     */
    val markerCenterOffsetY = 1f - extraCanvasHeight.toFloat() / canvasHeight
    /**
     * Inflates and draws immediately, so constructing a factory needs a context able to inflate
     * layouts.
     */
    val clusterMarkerIcon = getMarkerIcon(R.drawable.marker_without_info)

    enum class MarkerStyle {
        NO_INFO,
        INFO,
        SELECTED,
        INDOORS_NO_INFO,
        INDOORS_INFO,
        INDOORS_SELECTED,
        FAVORITE_NO_INFO,
        FAVORITE_INFO,
        FAVORITE_SELECTED,
        PROMOTION,
        PROMOTION_SELECTED,
    }

    fun getMarkerIcon(
        style: MarkerStyle,
        label: String,
    ): BitmapDescriptor {
        val iconResource = getMarkerBackgroundResource(style)
        return getMarkerIcon(iconResource, label)
    }

    /**
     * The default empty text hides the label, which is how the cluster icon is drawn without text.
     */
    private fun getMarkerIcon(
        @DrawableRes iconResourceId: Int,
        text: String = "",
    ): BitmapDescriptor {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.map_marker, null)

        val textView = view.findViewById<MapMarkerTextView>(R.id.text)
        textView.text = text
        // GONE removes the label from layout, so an empty label takes no space in the measured
        // bitmap.
        textView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE

        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.setImageResource(iconResourceId)

        // UNSPECIFIED is also a valid measure spec with size 0, so the view measures to its own
        // desired size.
        view.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED,
        )
        // Layout must run before draw, otherwise the children have no positions or sizes to draw
        // at.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // The bitmap matches the measured view size exactly. A zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    @DrawableRes
    private fun getMarkerBackgroundResource(style: MarkerStyle): Int =
        when (style) {
            MarkerStyle.NO_INFO -> R.drawable.marker_without_info
            MarkerStyle.INFO -> R.drawable.marker_with_info
            MarkerStyle.SELECTED -> R.drawable.marker_selected

            MarkerStyle.INDOORS_NO_INFO -> R.drawable.marker_indoors_without_info
            MarkerStyle.INDOORS_INFO -> R.drawable.marker_indoors_with_info
            MarkerStyle.INDOORS_SELECTED -> R.drawable.marker_indoors_selected

            MarkerStyle.FAVORITE_NO_INFO -> R.drawable.marker_favorite_without_info
            MarkerStyle.FAVORITE_INFO -> R.drawable.marker_favorite_with_info
            MarkerStyle.FAVORITE_SELECTED -> R.drawable.marker_favorite_selected

            MarkerStyle.PROMOTION -> R.drawable.marker_promotion
            MarkerStyle.PROMOTION_SELECTED -> R.drawable.marker_promotion_selected
        }
}
