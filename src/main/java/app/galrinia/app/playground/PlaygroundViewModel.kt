/*
 * Backs a playground detail screen: the selected playground lives in a LiveData, and selecting one
 * clears the photo list and asks the API client for that playground's photos, whose URIs are
 * exposed as two mapped LiveData streams. The text getters read the current playground value each
 * time they are called and turn missing or blank fields into null, empty or default strings. The
 * rating for the selection comes from the rating cache, and the distance text combines the
 * playground with the separately set location.
 */
package app.galrinia.app.playground

import android.location.Location
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.format.DateFormat
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.photo.RemotePhoto
import app.galrinia.app.util.Presenter

/**
 * Provides playground data and some convenience methods to back UI
 */
class PlaygroundViewModel : ViewModel() {
    val TAG = "PlaygroundViewModel"

    var playground: MutableLiveData<Playground> = MutableLiveData()

    private val remotePhotos = MediatorLiveData<Array<RemotePhoto>>()

    val thumbnailUris: LiveData<Array<Uri>>
    val photoUris: LiveData<Array<Uri>>

    /**
     * Set apart from the playground; getDistanceString reads both at call time.
     */
    var location: MutableLiveData<Location> = MutableLiveData<Location>()

    /**
     * LiveData<Int> containing my rating of the playground if I've voted for it. LiveData<Null> if I haven't.
     */
    var myRating = MutableLiveData<Int>()

    init {
        // MediatorLiveData forwards source changes only while it has an active observer; the
        // forever observer on photoUris below keeps this chain active, so each new playground
        // value runs this block.
        remotePhotos.addSource(playground) {
            Log.i(TAG, "Playground changed, loading photos")
            Log.v(TAG, "Removing all photos")
            // Photos are cleared before the null check, so selecting null or a new playground
            // empties the list at once; after a server error the list stays empty.
            remotePhotos.setValue(arrayOf())
            it ?: return@addSource
            Log.v(TAG, "Loading photos")
            ApiClient.loadRemotePhotosFor(it, object: ResponseListener<Array<RemotePhoto>> {
                override fun onError(error: Exception?) {
                    Log.e(TAG, "Got error from server", error)
                }

                // setValue has to run on the main thread, so this callback must arrive there; the
                // check below compares by reference, so an equal but distinct Playground object
                // also drops the reply.
                override fun onResponse(response: Array<RemotePhoto>) {
                    Log.i(TAG, "Got ${response.size} photos from server")
                    // A late answer for a playground that is no longer selected is dropped.
                    if (playground.value !== it) return
                    remotePhotos.setValue(response)
                }
            })
        }

        thumbnailUris = remotePhotos.map { array ->
            array.map { it.thumbnailUri }.toTypedArray()
        }

        photoUris = remotePhotos.map { array ->
            array.map { it.photoUri }.toTypedArray()
        }
        // Observed forever so the mapped photo URIs stay active
        photoUris.observeForever { }
    }

    /**
     * The playground is set before the rating, so the photo reload starts first; both use setValue
     * and so must be called from the main thread.
     */
    fun setSelectedPlayground(playground: Playground?) {
        this.playground.setValue(playground)
        var rating = UserRatingCache.getRating(playground)
        myRating.setValue(rating)
    }

    val name: String? get() {
        return Presenter.presentPlayground(playground.value)
    }

    /**
     * Falls back to the default text only when both description and features are null or empty;
     * with features but no description it returns an empty string.
     */
    fun getDescription(): String {
        if (playground.value?.description.isNullOrEmpty() && playground.value?.features.isNullOrEmpty()) {
            return Galrinia.shared.applicationContext.getString(R.string.default_playground_description)
        }
        return playground.value?.description ?: ""
    }

    /**
     * Each of these four getters returns null for a null, empty or whitespace-only field and
     * otherwise puts a fixed label before the value; hasDetailedTextProperties relies on that
     * null.
     */
    fun getFood(): String? {
        return if (playground.value?.food.isNullOrBlank()) null else "Mat: ${playground.value?.food}"
    }
    fun getToilet(): String? {
        return if (playground.value?.toilet.isNullOrBlank()) null else "Toalett: ${playground.value?.toilet}"
    }
    fun getDirections(): String? {
        return if (playground.value?.directions.isNullOrBlank()) null else "Ta sig hit: ${playground.value?.directions}"
    }
    fun getParking(): String? {
        return if (playground.value?.parking.isNullOrBlank()) null else "Parkering: ${playground.value?.parking}"
    }

    /**
     * Falls back to 0 when nothing is selected or the value is missing.
     */
    fun getRating(): Float {
        return playground.value?.rating ?: 0f
    }

    fun getNumberOfRatings(): Int {
        return playground.value?.numberOfRatings ?: 0
    }

    fun getRatingString(): Spanned? {
        return Presenter.presentRatingColored(playground.value)
    }

    fun getDistanceString(): String? {
        return Presenter.presentDistance(playground.value, location.value)
    }

    fun getFeaturesString(): Spanned {
        val values = PlaygroundFeatures.getValues(playground.value?.features)
        if (values.isEmpty()) {
            // An empty list still yields a Spanned rather than null.
            return Html.fromHtml("", 0)
        }
        // For example, ["Gungor", "Rutschkana"] becomes "&#8226; Gungor<br/>&#8226; Rutschkana",
        // one bullet per line.
        val htmlString = values.joinToString(separator = "<br/>", transform = { "&#8226; $it" })
        return Html.fromHtml(htmlString, 0)
    }

    /**
     * Joins the sources line and the last-modified line with a newline, skipping whichever is
     * null, and returns null only when both are; each helper is evaluated twice.
     */
    fun getFinePrint(): String? {
        if (
            arrayOf(getSourcesString(), getLastModifiedString()).all { it == null }
        ) {
            return null
        }

        return arrayOf(getSourcesString(), getLastModifiedString()).filterNotNull().joinToString("\n")
    }


    /**
     * Sorts sources by date ascending, drops null names and keeps the first occurrence of each
     * name. For names A, OpenStreetMap, A in date order the result is the sources title, then "A,
     * OpenStreetMap", then ". " and the OSM notice. One source name is then replaced with the
     * app's name anywhere in the string.
     */
    private fun getSourcesString(): String? {
        val playground = this.playground.value
        playground ?: return null
        val sources = playground.sources
        sources ?: return null
        val sourcesSortedByDate = sources.sortedBy { it.date }
        val sourceNameList = sourcesSortedByDate.mapNotNull { it.name }.distinct()
        if (sourceNameList.isEmpty()) {
            return null
        }
        val prefix = Galrinia.shared.applicationContext.getString(R.string.title_playground_sources)

        val postfix = getCopyrightText(sourceNameList, ". ")
        val sourceString = sourceNameList.joinToString(separator = ", ", prefix = "$prefix ", postfix = postfix)
        return sourceString.replace("Lekplatskartan", "Galrinia")
    }

    /**
     * Formats the update time as year-month-day and 24-hour hours:minutes after the localized
     * title; null when nothing is selected or no update time is set.
     */
    private fun getLastModifiedString(): String? {
        val playground = this.playground.value
        playground ?: return null
        val date = playground.updated ?: return null
        val datestring = DateFormat.format("yyyy-MM-dd HH:mm", date)
        return Galrinia.shared.applicationContext.getString(R.string.last_updated) + ": " + datestring
    }

    /**
     * Null when there is no playground, no operator or an empty operator name; a non-blank note
     * follows after a period, so name X with note Y gives the title, then "X. Y".
     */
    fun getOperatorString(): String? {
        val playground = this.playground.value
        playground ?: return null
        val operator = playground.operator

        if (operator?.name.isNullOrEmpty()) {
            return null
        }

        val prefix: String = Galrinia.shared.applicationContext.getString(R.string.title_operator)

        val operatorText = if (operator?.note.isNullOrBlank())
            "${operator?.name}" else "${operator?.name}. ${operator?.note}"
        return "$prefix $operatorText"
    }

    fun hasDetailedTextProperties(): Boolean {
        return getFood() != null || getToilet() != null || getParking() != null || getDirections() != null
    }


    /**
     * Each of these checks is false when the playground, operator or error reporting is missing,
     * and true only for a non-empty field.
     */
    fun hasErrorReportingOnline(): Boolean {
        val errorReporting = getErrorReporting()
        return !errorReporting?.url.isNullOrEmpty()
    }

    fun hasErrorReportingEmail(): Boolean {
        val errorReporting = getErrorReporting()
        return !errorReporting?.email.isNullOrEmpty()
    }

    fun hasErrorReportingPhone(): Boolean {
        val errorReporting = getErrorReporting()
        return !errorReporting?.phone.isNullOrEmpty()
    }

    fun hasErrorReportingApp(): Boolean {
        val errorReporting = getErrorReporting()
        return !errorReporting?.app.isNullOrEmpty()
    }

    fun hasErrorReportingFacebook(): Boolean {
        val errorReporting = getErrorReporting()
        return !errorReporting?.facebook.isNullOrEmpty()
    }

    private fun getErrorReporting(): ErrorReporting? {
        return playground.value?.operator?.errorReporting
    }

    fun hasPlaygroundUrl(): Boolean {
        return !playground.value?.url.isNullOrEmpty()
    }

    /**
     * Only OpenStreetMap adds a notice; for any other names the result is empty, so no stray
     * prefix is added to the sources line.
     */
    private fun getCopyrightText(sourceNames: List<String>, prefix: String): String {
        if (sourceNames.isEmpty()) return ""
        var attributions = ""
        if (sourceNames.contains("OpenStreetMap")) {
            // Copyright notice for OSM data
            attributions += Galrinia.shared.applicationContext.getString(R.string.osm_copyright)
        }

        if (attributions.isNotEmpty()) {
            attributions = prefix + attributions
        }
        return attributions
    }
}
