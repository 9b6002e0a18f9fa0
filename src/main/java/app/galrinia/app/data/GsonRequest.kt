/*
 * Wraps a Volley request so that the response body is parsed by Gson into a caller-given class and
 * handed to a ResponseListener, which also receives errors because it is passed to the base class
 * as the error listener. The companion factories build GET, POST and PUT requests, and the JSON
 * variants attach a JSONObject body. When Volley runs the request, the header, body and
 * content-type overrides fall back to the base class whenever no value was supplied.
 * parseNetworkResponse decodes the bytes and deserializes them, and deliverResponse passes the
 * result to the listener. Decoding or JSON syntax failures are reported to Sentry and returned as
 * a ParseError.
 */
package app.galrinia.app.data

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.sentry.Sentry
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONObject

open class GsonRequest<T>(
    method: Int,
    url: String,
    private val clazz: Class<T>,
    private val headers: Map<String, String>?,
    private val listener: ResponseListener<T>
) : Request<T>(method, url, listener) {
    /**
     * A null body makes getBody return null, so no request body is sent.
     */
    var body: JSONObject? = null
    private val gson = Gson()

    /**
     * When this stays null, the base class's default body content type is used.
     */
    var postContentType: String? = null
    private val tag = GsonRequest::class.java.simpleName

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // A null headers map defers to the base class headers rather than sending none.
        return headers?: super.getHeaders()
    }

    override fun deliverResponse(response: T) {
        listener.onResponse(response)
    }

    override fun getBody(): ByteArray? {
        // Kotlin's toByteArray encodes as UTF-8, which matches the charset that sendJson declares
        // in the content type.
        return body?.toString()?.toByteArray()
    }

    override fun getBodyContentType(): String {
        return postContentType?: super.getBodyContentType()
    }

    companion object {
        fun <T> get(
            url: String,
            clazz: Class<T>,
            headers: Map<String, String>?,
            listener: ResponseListener<T>
        ): GsonRequest<T> {
            return GsonRequest(Method.GET, url, clazz, headers, listener)
        }

        fun <T> post(
            url: String,
            clazz: Class<T>,
            headers: Map<String, String>?,
            listener: ResponseListener<T>
        ): GsonRequest<T> {
            return GsonRequest(Method.POST, url, clazz, headers, listener)
        }

        fun <T> post(
            url: String,
            data: JSONObject?,
            clazz: Class<T>,
            headers: Map<String, String>?,
            listener: ResponseListener<T>
        ): GsonRequest<T> {
            return sendJson(Method.POST, url, data, clazz, headers, listener)
        }

        fun <T> put(
            url: String,
            data: JSONObject?,
            clazz: Class<T>,
            headers: Map<String, String>?,
            listener: ResponseListener<T>
        ): GsonRequest<T> {
            return sendJson(Method.PUT, url, data, clazz, headers, listener)
        }

        private fun <T> sendJson(
            method: Int,
            url: String,
            data: JSONObject?,
            clazz: Class<T>,
            headers: Map<String, String>?,
            listener: ResponseListener<T>
        ): GsonRequest<T> {
            return GsonRequest(method, url, clazz, headers, listener).apply {
                body = data
                // The JSON content type is set only when there is data, so a null body keeps the
                // default content type as well.
                data?.let {postContentType =  "application/json; charset=utf-8"}
            }
        }

    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        return try {

            // A missing response or missing data is decoded as empty bytes instead of throwing
            // here.
            val data = response?.data?: ByteArray(0)
            // The charset comes from the response Content-Type header, or Volley's default when
            // the header names none.
            val charset = HttpHeaderParser.parseCharset(response?.headers)
            val json = String(data, Charset.forName(charset))
            // Cache metadata is derived from the same response headers, so Volley can cache the
            // parsed result.
            Response.success(
                gson.fromJson(json, clazz),
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            Sentry.captureException(e)
            Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            Sentry.captureException(e)
            Response.error(ParseError(e))
        }
    }
}
