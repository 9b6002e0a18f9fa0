package app.galrinia.app.data

import android.net.Uri
import android.util.Base64
import android.util.Log
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.news.Post
import app.galrinia.app.photo.Photo
import app.galrinia.app.photo.RemotePhoto
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.edit.Edit
import app.galrinia.app.search.Search
import app.galrinia.app.search.SearchResult
import app.galrinia.app.startup.InitialData
import app.galrinia.app.util.SystemHelper
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's calls to the API. Every request goes through one Volley queue, and its result or error
 * reaches the listener on the main thread. The user is named by SystemHelper.clientId.
 */
object ApiClient {
    private const val tag = "ApiClient"
    private const val CLIENT_ID_HEADER = "Client-Id"

    private val gson = Gson()
    /**
     * Built as Volley.newRequestQueue builds it, but without its fallback to the legacy Apache HTTP
     * client, whose classes the host lacks, and without a disk cache: API answers are not cached.
     */
    private val queue: RequestQueue by lazy { RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() } }

    /**
     * Ends with a slash. Taken from the api_base_url resource on first use unless set before.
     */
    var baseUrl: String = ""
        get() {
            if (field.isEmpty()) {
                field = Galrinia.shared.applicationContext.getString(R.string.api_base_url)
            }
            return field
        }

    fun postAppStart(isLocationAllowed: Boolean, favoriteIds: Array<String>, listener: ResponseListener<InitialData?>) {
        val data = JSONObject()
            .put("isLocationAllowed", isLocationAllowed)
            .put("favorites", JSONArray(favoriteIds))
        send(Request.Method.POST, "app-start", InitialData::class.java, listener, data)
    }

    fun loadPlayground(id: String, listener: ResponseListener<Playground?>) {
        send(Request.Method.GET, "playgrounds/$id", Playground::class.java, listener)
    }

    fun loadPlaygroundsNear(latLng: LatLng, listener: ResponseListener<Array<Playground>>) {
        send(Request.Method.GET, "playgrounds?lat=${latLng.latitude}&lng=${latLng.longitude}", Array<Playground>::class.java, listener)
    }

    fun postRating(playground: Playground, rating: Int, listener: ResponseListener<Playground>) {
        val data = JSONObject().put("rating", rating)
        send(Request.Method.POST, "playgrounds/${playground.id}/ratings", Playground::class.java, listener, data)
    }

    fun loadRemotePhotosFor(playground: Playground, listener: ResponseListener<Array<RemotePhoto>>) {
        send(Request.Method.GET, "playgrounds/${playground.id}/photos", Array<RemotePhoto>::class.java, listener)
    }

    /**
     * Photos are sent as base64 strings in a JSON body.
     */
    fun uploadPlaygroundPhotos(playground: Playground, photoData: List<ByteArray>, listener: ResponseListener<Array<Photo>>) {
        val data = JSONObject().put("photos", encodePhotos(photoData))
        send(Request.Method.POST, "playgrounds/${playground.id}/photos", Array<Photo>::class.java, listener, data)
    }

    fun postPlayground(playground: Playground, photos: List<ByteArray>, listener: ResponseListener<Playground>) {
        val data = JSONObject()
            .put("playground", JSONObject(gson.toJson(playground)))
            .put("photos", encodePhotos(photos))
        send(Request.Method.POST, "playgrounds", Playground::class.java, listener, data)
    }

    /**
     * The listener gets null when the user has no edit of the playground.
     */
    fun getMyEdit(playgroundId: String, listener: ResponseListener<Edit?>) {
        send(Request.Method.GET, "playgrounds/$playgroundId/edit", Edit::class.java, listener)
    }

    fun postEdit(edit: Edit, playground: Playground, listener: ResponseListener<Edit?>) {
        send(Request.Method.POST, "playgrounds/${playground.id}/edit", Edit::class.java, listener, JSONObject(gson.toJson(edit)))
    }

    fun updateMyEdit(edit: Edit, playground: Playground, listener: ResponseListener<Edit?>) {
        send(Request.Method.PUT, "playgrounds/${playground.id}/edit", Edit::class.java, listener, JSONObject(gson.toJson(edit)))
    }

    fun search(query: String, location: LatLng, listener: ResponseListener<Search?>) {
        val path = "search?q=${Uri.encode(query)}&lat=${location.latitude}&lng=${location.longitude}"
        send(Request.Method.GET, path, Search::class.java, listener)
    }

    fun registerPickedSearchResult(search: Search, result: SearchResult, listener: ResponseListener<Void>) {
        val data = JSONObject().put("result", result.id).put("type", result.type)
        send(Request.Method.POST, "search/${search.id}/picks", Void::class.java, listener, data)
    }

    fun loadNews(listener: ResponseListener<Array<Post>>) {
        send(Request.Method.GET, "news", Array<Post>::class.java, listener)
    }

    fun getPlaygroundThumbnailUri(playground: Playground): Uri = Uri.parse("${baseUrl}playgrounds/${playground.id}/thumbnail")

    private fun encodePhotos(photos: List<ByteArray>) = JSONArray(photos.map { Base64.encodeToString(it, Base64.NO_WRAP) })

    /**
     * Queues a request for baseUrl + path. clazz is the class of T without its nullability, e.g.
     * Edit::class.java for a ResponseListener<Edit?>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> send(method: Int, path: String, clazz: Class<*>, listener: ResponseListener<T>, data: JSONObject? = null) {
        val url = baseUrl + path
        val type = clazz as Class<T>
        val headers = mapOf(CLIENT_ID_HEADER to (SystemHelper.clientId ?: ""))
        val request = when (method) {
            Request.Method.POST -> GsonRequest.post(url, data, type, headers, listener)
            Request.Method.PUT -> GsonRequest.put(url, data, type, headers, listener)
            else -> GsonRequest.get(url, type, headers, listener)
        }
        Log.v(tag, "${request.method} $url")
        queue.add(request)
    }
}
