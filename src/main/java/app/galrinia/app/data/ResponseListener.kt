/*
 * Merges Volley's success and error callbacks into one listener whose default error handling
 * reports unexpected failures to Sentry and then forwards every error, null included, to onError.
 */
package app.galrinia.app.data

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import io.sentry.Sentry

interface ResponseListener<T> : Response.Listener<T>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Lost connections, server errors and timeouts are not sent to Sentry; any other non-null
        // error is.
        if(error != null && error !is NoConnectionError && error !is ServerError && error !is TimeoutError){
            Sentry.captureException(error)
        }
        onError(error)
    }
    fun onError(error: Exception?)
}
