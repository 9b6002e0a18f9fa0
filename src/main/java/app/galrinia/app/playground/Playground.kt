/*
 * Models one playground as received from the server and passed between screens. It holds the
 * editable descriptive fields, rating and photo counts, promotion and operator data, and a GeoJSON
 * location. Identity is the id alone, so sets and lookups in the data provider treat two instances
 * with the same id as the same playground.
 */
package app.galrinia.app.playground

import android.net.Uri
import app.galrinia.app.util.Presenter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class Playground(location: LatLng?) : Editable, Serializable {

    override var name: String? = null
    override var features: Array<Int>? = null
    override var description: String? = null
    override var directions: String? = null
    override var parking: String? = null
    override var toilet: String? = null
    override var food: String? = null
    override var recommended: Boolean? = false

    var rating: Float = 0F
    var numberOfRatings: Int = 0
    var numberOfPhotos: Int = 0
    var updated: Date? = null
    var url: String? = null
    var sources: Array<Source>? = null
    var promotion: Promotion? = null

    /**
     * Mapped from the "_id" key. An empty id means there is no sharing URL and hashing falls back
     * to the object's identity.
     */
    @SerializedName("_id") var id: String = ""
    var location: GeoJsonPoint? = null

    var operator: Operator? = null

    /**
     * A null LatLng leaves location null rather than creating a zero point.
     */
    init {
        location?.let {
            this.location = GeoJsonPoint(it)
        }
    }

    fun getSharingUrl() = if (id.isNotEmpty()) {
            Uri.parse("https://share.example/" + id)
        } else {
            null
        }

    fun present() = Presenter.presentPlayground(this)

    val isIndoors get() = features != null && features!!.contains(PlaygroundFeatures.INDOORS.value)
    fun hasDetailedInformation() = numberOfPhotos > 0 || (features?.isNotEmpty() == true) || !description.isNullOrEmpty()
    /**
     * True whenever visible(false) returns a non-null result. visiblePromotion and isFeaturedOnMap
     * rely on the same call.
     */
    val hasVisiblePromotion: Boolean
        get() = promotion?.visible(false) != null
    val isFeaturedOnMap get() = promotion?.visible(false)?.featured == true
    val visiblePromotion: Promotion?
        get() = if (hasVisiblePromotion) promotion else null

    override fun toString(): String {
        // A blank or null name falls back to a fixed label followed by the id.
        return name?.takeIf { it.isNotBlank() } ?: "Lekplats ${id}"
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Playground -> id.equals(other.id)
            else -> false
        }
    }

    /**
     * Without an id, the identity hash is used, so instances with empty ids hash apart from each
     * other.
     */
    override fun hashCode(): Int {
        return if (id.isNotEmpty()) {
            id.hashCode()
        } else {
            super.hashCode()
        }
    }
}
